/*
 * A panel for choosing among three chat bubble modes: plain, a row of six medal colors, and a mode
 * gated on a login level above 3. It keeps that choice in step with a cached CurrentMedalInfo
 * record and the session. The constructor inflates the layout, creates the presenter, reads the
 * cached record for the current customer and room, and calls loadBubbles. That method either
 * rebuilds the color list and applies the stored mode, or falls back to menu 1 or 3. Clicks update
 * the selected menu, the session and the cached record, and ask the presenter to send the choice;
 * presenter results come back through onBubbleColorUpdated.
 */
package com.quatatec.get.live.liveim.view.bubble;

import android.annotation.SuppressLint;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.quatatec.get.live.contract.BubbleContract;
import com.quatatec.get.live.model.CurrentMedalInfo;
import com.quatatec.get.live.presenter.BubblePresenter;
import com.quatatec.getting.R;

import java.util.ArrayList;
import java.util.List;

import app.chat.BubbleAdapter;
import app.chat.BubbleItem;
import app.chat.CacheStore;
import app.chat.EventBus;
import app.chat.PageEventReporter;
import app.chat.PageRouter;
import app.chat.UrlConstants;
import app.chat.UserSession;
import app.chat.LoginSession;

public class BubblePanelView extends RelativeLayout implements View.OnClickListener, BubbleContract.View {
    private List<BubbleItem> bubbleList;
    private BubbleAdapter adapter;
    /**
     * Six colors in display order. Item ids are index plus one, so bubbleColor values 1 to 6 map
     * onto this array, and bubbleCanUseCount unlocks a prefix of it.
     */
    private String[] bubbleColors = {"#F0BC6B", "#A8D777", "#72C4EC", "#5289FF", "#F66FB8", "#A474F3"};
    private Context context;
    private Dialog bubbleTipDialog;
    private Dialog nobleDialog;
    private TextView menuOne;
    private TextView menuTwo;
    private TextView menuThree;
    private RecyclerView recyclerView;
    private ImageView bubbleLine;
    private BubblePresenter presenter;
    /**
     * Time of the newest presenter result applied. It starts at 0, so the first result with a
     * positive time is accepted.
     */
    private long lastUpdateTime;
    /**
     * Set through setNobleBubble. Together with a login level above 3 it decides whether menu 3
     * wins whenever the code falls back from the medal record.
     */
    private boolean nobleBubble;
    private CurrentMedalInfo medalInfo;
    /**
     * A value of 1 or 2 selects the live-room event names in reports. Any other value, including
     * the default 0, selects the party-room names.
     */
    private int fromType;

    public String getSourcePage() {
        return null;
    }

    public BubblePanelView(Context context, AttributeSet attrs) {
        super(context, attrs);

        this.context = context;
        View view = LayoutInflater.from(this.context).inflate(R.layout.panel_message_bg, this);
        menuOne = view.findViewById(R.id.tv_menu_1);
        menuTwo = view.findViewById(R.id.tv_menu_2);
        menuThree = view.findViewById(R.id.tv_menu_3);
        recyclerView = view.findViewById(com.common.im.R.id.recyclerView);
        bubbleLine = view.findViewById(R.id.img_bubble_line);

        recyclerView.setLayoutManager(new LinearLayoutManager(context, LinearLayoutManager.HORIZONTAL, false));
        menuOne.setOnClickListener(this);
        menuTwo.setOnClickListener(this);
        menuThree.setOnClickListener(this);

        presenter = new BubblePresenter(this);

        // The key joins the customer id and the room id, so each user keeps a separate record per
        // room; saveMedalInfo writes under the same key. The cast expects whatever is stored there
        // to be a CurrentMedalInfo.
        medalInfo = (CurrentMedalInfo) CacheStore.get("bubble_" + LoginSession.getCustomerId() + UserSession.roomId);

        // Runs before setNobleBubble can be called, so nobleBubble is still false here and a
        // missing record lands on menu 1.
        loadBubbles();
    }

    /**
     * 更新气泡信息
     */
    public void setMedalInfo(CurrentMedalInfo medalInfo) {
        // A null argument is ignored, leaving the current record and the display as they were.
        if (medalInfo != null) {
            this.medalInfo = medalInfo;
            saveMedalInfo();
            loadBubbles();
        }
    }

    /**
     * 界面状态基于medalInfo
     */
    public void loadBubbles(){
        // With a record, both the list and the menu come from it. Without one, only the menu and
        // the session value are set, and the list is left as it was.
        if (medalInfo != null) {
            refreshBubbleList();
            applyBubbleModel();
        } else {
            if (nobleBubble && LoginSession.getLevel() > 3){
                selectMenu(3);
                UserSession.setBubbleModel(1);
            } else {
                selectMenu(1);
                UserSession.setBubbleColor(0);
            }
        }
    }

    private void refreshBubbleList() {
        if (bubbleList == null) {
            bubbleList = new ArrayList<>();
        }
        bubbleList.clear();

        boolean hasSelected = false;
        for (int i = 0; i < bubbleColors.length; i++) {
            BubbleItem item = new BubbleItem();
            item.id = i + 1;
            item.color = bubbleColors[i];
            // Items whose index is below bubbleCanUseCount are unlocked; for example, a count of 3
            // unlocks ids 1 to 3.
            item.unlocked = medalInfo.bubbleCanUseCount > i;
            // bubbleColor is 1-based, so bubbleColor 2 selects index 1. A value of 0 or above 6
            // selects no item.
            item.selected = i == (medalInfo.bubbleColor - 1);
            if (i == (medalInfo.bubbleColor - 1)) {
                hasSelected = true;
            }
            bubbleList.add(item);
        }

        // When the stored color matched no item, the highest unlocked item is selected, clamped to
        // the list size. A count of 4 selects index 3 and a count of 9 selects index 5; a count of
        // 0 selects nothing.
        if (!hasSelected && medalInfo.bubbleCanUseCount > 0) {
            bubbleList.get(Math.min(medalInfo.bubbleCanUseCount, bubbleList.size()) - 1).selected = true;
        }

        // The adapter is created once and holds bubbleList, which is why the list is cleared and
        // refilled in place rather than replaced.
        if (adapter == null) {
            adapter = new BubbleAdapter(context, bubbleList, presenter);
            recyclerView.setAdapter(adapter);
        }
        // anchorMedalStatus is passed to the adapter on every refresh, before the redraw.
        adapter.setFanLevel(medalInfo.anchorMedalStatus);
        adapter.notifyDataSetChanged();
    }

    /**
     * 刷新面板显示逻辑
     */
    public void applyBubbleModel(){
        // Modes 1 and 3 follow the same rule: menu 3 if nobleBubble is set and the level is above
        // 3, otherwise menu 1 with color 0. Mode 2 shows the color list and pushes the stored
        // color to the session. Any other mode leaves both unchanged.
        if (medalInfo.bubbleModel == 1) {
            if (nobleBubble && LoginSession.getLevel() > 3){
                selectMenu(3);
                UserSession.setBubbleModel(1);
            } else {
                selectMenu(1);
                UserSession.setBubbleColor(0);
            }
        } else if (medalInfo.bubbleModel == 2) {
            selectMenu(2);
            UserSession.setBubbleColor(medalInfo.bubbleColor);
        } else if (medalInfo.bubbleModel == 3) {
            if (nobleBubble && LoginSession.getLevel() > 3){
                selectMenu(3);
                UserSession.setBubbleModel(1);
            } else {
                selectMenu(1);
                UserSession.setBubbleColor(0);

            }
        }
    }
    /**
     * 隐藏粉丝气泡
     */
    public void hideMenuTwo() {
        if (menuTwo != null) {
            menuTwo.setVisibility(GONE);
        }
    }

    @Override
    public void onClick(View v) {
        // Plain mode. It sends 0 and 0 to the presenter with the current time, shows menu 1,
        // stores model 1 in the record if there is one, and resets the session color.
        if (v == menuOne) {
            EventBus.post(60131,false);
            presenter.sendBubble(UserSession.getCurrentUser().getCustomerId(), UserSession.roomId, 0, 0, System.currentTimeMillis());
            selectMenu(1);
            setBubbleModel(1);
            UserSession.setBubbleColor(0);
            // The event names depend on fromType: 1 or 2 reports live-room names, anything else
            // reports party-room names.
            if (fromType==1||
                    fromType==2){
                PageEventReporter.reportPageEvent("ordinary_type_chat_live_room_click",
                        "\u5728\u76f4\u64ad\u95f4\u804a\u5929\u6846\u4e2d\u70b9\u51fb\u666e\u901a", "live_room_page","noble_type_chat_live_room_page");
            } else {
                PageEventReporter.reportPageEvent("ordinary_type_chat_party_room_click",
                        "\u5728\u6d3e\u5bf9\u804a\u5929\u6846\u4e2d\u70b9\u51fb\u666e\u901a", "party_room_page","noble_type_chat_party_room_page");
            }
        } else if (v == menuTwo) {
            // Without a record there is no medal data to work from, so the click does nothing.
            if (medalInfo== null) {
                return;
            }
            if (medalInfo.medalCount > 0) {
                EventBus.post(60131,false);
                // Choosing menu two jumps to the highest unlocked color, so a bubbleCanUseCount of
                // 3 picks the third color. setBubbleModel(2) saves the record, then loadBubbles
                // redraws the list and shows menu 2 through applyBubbleModel.
                medalInfo.bubbleColor = medalInfo.bubbleCanUseCount;
                UserSession.setBubbleColor(medalInfo.bubbleColor);
                setBubbleModel(2);
                loadBubbles();
                presenter.sendBubble(UserSession.getCurrentUser().getCustomerId(), UserSession.roomId, 1, medalInfo.bubbleColor, System.currentTimeMillis());
            } else {
                // A medalCount of 0 or less opens the tip dialog instead of switching modes.
                showNoBubbleDialog();
            }
        } else if (v == menuThree) {
            if (fromType==1||
                    fromType==2){
                PageEventReporter.reportPageEvent("noble_type_chat_live_room_click",
                        "\u5728\u76f4\u64ad\u95f4\u804a\u5929\u6846\u4e2d\u70b9\u51fb\u8d35\u65cf", "live_room_page","noble_type_chat_live_room_page");
            } else {
                PageEventReporter.reportPageEvent("noble_type_chat_party_room_click",
                        "\u5728\u6d3e\u5bf9\u804a\u5929\u6846\u4e2d\u70b9\u51fb\u8d35\u65cf", "party_room_page","noble_type_chat_party_room_page");
            }
            // Posted with true before the level check, so it fires whether or not the user
            // qualifies.
            EventBus.post(60131,true);
            // A level above 3 sends the same request as menu one and shows menu 3. The medal
            // record is not written here, so its bubbleModel keeps its earlier value.
            if (LoginSession.getLevel() > 3){
                presenter.sendBubble(UserSession.getCurrentUser().getCustomerId(), UserSession.roomId, 0, 0, System.currentTimeMillis());
                selectMenu(3);
                UserSession.setBubbleModel(1);
            } else {
                showNobleDialog();
            }
        }
    }

    @SuppressLint("NewApi")
    public void showNobleDialog() {
        if (fromType==1||
                fromType==2){
            PageEventReporter.reportPageEvent("check_noble_live_room_click",
                    "\u5728\u76f4\u64ad\u95f4\u70b9\u51fb\u67e5\u770b\u8d35\u65cf", "live_room_page","check_noble_live_room_page");
        } else {
            PageEventReporter.reportPageEvent("check_noble_party_room_click",
                    "\u67e5\u770b\u5728\u6d3e\u5bf9\u70b9\u51fb\u67e5\u770b\u8d35\u65cf", "party_room_page","check_noble_party_room_page");
        }
        // Built on first use and reused. Later calls only replace the listeners and show it again.
        if (nobleDialog == null) {
            nobleDialog = new Dialog(context, R.style.custom_dialog);
            nobleDialog.setCanceledOnTouchOutside(true);
            View view = LayoutInflater.from(context).inflate(R.layout.dialog_no_noble_bubble_tip, null);
            view.findViewById(R.id.img_go).setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    nobleDialog.dismiss();
                    // Dismisses first, then opens the page URL with level=4 added as a query
                    // parameter.
                    String url = UrlConstants.nobleIndexUrl+"?level=4";
                    PageRouter.openUrl(getContext(), url);
                }
            });
            nobleDialog.setContentView(view);
        }
        EventBus.post(60132,"close_metal");
        // These listeners replace the previous ones on every call. Each showing reports one view
        // event, and each dismissal reports a close click plus a view event.
        nobleDialog.setOnShowListener(new DialogInterface.OnShowListener() {
            @Override
            public void onShow(DialogInterface dialog) {
                if (fromType==1||
                        fromType==2){
                    PageEventReporter.reportEvent("check_noble_live_room_view_page",
                            "\u5728\u76f4\u64ad\u95f4\u5f39\u51fa\u67e5\u770b\u8d35\u65cf");
                } else {
                    PageEventReporter.reportEvent("check_noble_party_room_view_page",
                            "\u67e5\u770b\u5728\u6d3e\u5bf9\u5f39\u51fa\u67e5\u770b\u8d35\u65cf");
                }

            }
        });

        nobleDialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
            @Override
            public void onDismiss(DialogInterface dialog) {
                if (fromType==1||
                        fromType==2){
                    PageEventReporter.reportPageEvent("close_check_noble_live_room_click",
                            "\u5173\u95ed\u76f4\u64ad\u95f4\u70b9\u51fb\u67e5\u770b\u8d35\u65cf", "live_room_page","check_noble_live_room_page");
                    PageEventReporter.reportPageEventAlt("check_noble_live_room_view_page",
                            "\u5728\u76f4\u64ad\u95f4\u5f39\u51fa\u67e5\u770b\u8d35\u65cf", "live_room_page","check_noble_live_room_page");
                } else {
                    PageEventReporter.reportPageEvent("close_check_noble_party_room_click",
                            "\u5173\u95ed\u6d3e\u5bf9\u70b9\u51fb\u67e5\u770b\u8d35\u65cf", "party_room_page","check_noble_party_room_page");
                    PageEventReporter.reportPageEventAlt("check_noble_party_room_view_page",
                            "\u67e5\u770b\u5728\u6d3e\u5bf9\u5f39\u51fa\u67e5\u770b\u8d35\u65cf", "party_room_page","check_noble_party_room_page");
                }
            }
        });
        nobleDialog.show();
    }

    public void showNoBubbleDialog() {
        // Built lazily like nobleDialog. The close button only dismisses, while the go button
        // posts event 60133 and then dismisses.
        if (bubbleTipDialog == null) {
            bubbleTipDialog = new Dialog(context, R.style.custom_dialog);
            bubbleTipDialog.setCanceledOnTouchOutside(true);
            View view = LayoutInflater.from(context).inflate(R.layout.dialog_no_bubble_tip, null);
            View view1 = view.findViewById(R.id.img_close);
            View view2 = view.findViewById(R.id.img_go);
            view1.setOnClickListener(v -> dismissNoBubbleDialog(v));
            view2.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    EventBus.post(60133,"open_metal");
                    bubbleTipDialog.dismiss();
                }
            });
            bubbleTipDialog.setContentView(view);
        }
        EventBus.post(60132,"close_metal");
        bubbleTipDialog.show();
    }

    private void dismissNoBubbleDialog(View v) {
        bubbleTipDialog.dismiss();
    }

    /**
     * Exactly one menu ends up selected, and the color list and its divider are visible only for
     * menu 2. Any index other than 1 to 3 changes nothing.
     */
    private void selectMenu(int index) {
        if (index == 1) {
            menuOne.setSelected(true);
            menuTwo.setSelected(false);
            menuThree.setSelected(false);
            recyclerView.setVisibility(GONE);
            bubbleLine.setVisibility(GONE);
        } else if (index == 2) {
            menuOne.setSelected(false);
            menuTwo.setSelected(true);
            menuThree.setSelected(false);
            recyclerView.setVisibility(VISIBLE);
            bubbleLine.setVisibility(VISIBLE);
        } else if (index == 3) {
            menuOne.setSelected(false);
            menuTwo.setSelected(false);
            menuThree.setSelected(true);
            recyclerView.setVisibility(GONE);
            bubbleLine.setVisibility(GONE);
        }
    }

    /**
     * Only models 1 and 2 are written, and each write is saved at once. Without a record nothing
     * happens.
     */
    private void setBubbleModel(int type){
        if (type==1){
            if (medalInfo!= null){
                medalInfo.bubbleModel = 1;
                saveMedalInfo();
            }
        } else if (type==2){
            if (medalInfo!= null){
                medalInfo.bubbleModel = 2;
                saveMedalInfo();
            }
        }
    }

    /**
     * Passes teardown on to the presenter; the panel's own fields and dialogs are left as they
     * are.
     */
    public void release() {
        if (presenter != null) {
            presenter.onDestroy();
        }
    }

    @Override
    public void onBubbleColorUpdated(int bubbleColor, long time, int type) {
        // 仅处理比上次更新时间更晚的结果
        if (lastUpdateTime < time) {
            // The stamp advances even when there is no record, so an older result arriving later
            // is still rejected.
            lastUpdateTime = time;
            if (medalInfo == null) {
                return;
            }

            medalInfo.bubbleColor = bubbleColor;
            medalInfo.setBubbleColor(medalInfo.bubbleColor);

            // A type of 1 maps to model 2 and a type of 0 maps to model 1. Any other type keeps
            // the model but still stores the new color. Only the record is saved here; the panel
            // is not redrawn.
            if (type == 1) {
                medalInfo.bubbleModel = 2;
                medalInfo.setBubbleModel(2);
            } else if (type == 0) {
                medalInfo.bubbleModel = 1;
                medalInfo.setBubbleModel(1);
            }
            saveMedalInfo();
        }
    }

    /**
     * 存储气泡信息
     */
    public void saveMedalInfo(){
        if(medalInfo!=null) {
            // Uses the same customer-plus-room key the constructor reads, so the next panel for
            // this room starts from this state.
            CacheStore.put("bubble_" + LoginSession.getCustomerId() + UserSession.roomId, medalInfo);
        }
    }

    public void setNobleBubble(boolean isNobleBubble){
        this.nobleBubble = isNobleBubble;

        // Applies the same fallback rule as loadBubbles and overrides whichever menu was shown
        // before. The color list is not rebuilt here.
        if (isNobleBubble && LoginSession.getLevel() > 3) {
            selectMenu(3);
            UserSession.setBubbleModel(1);
        } else {
            selectMenu(1);
            UserSession.setBubbleColor(0);
        }
    }

    public void setFromType(int fromType) {
        // This only changes which event names are reported, and takes effect for later clicks and
        // dialogs.
        this.fromType = fromType;
    }
}
