/*
 * Shows the user's fan medals. The screen has a header with the current medal badge, the medal
 * count and an auto-wear switch, then a horizontal medal list, then a bottom bar that follows the
 * selected medal. The host calls setCurrentMedalInfo, which picks one of four content layouts, and
 * setMedalList, which fills the adapter and resets the selection. Selecting an item records
 * medalStatus and position. The bottom button then uses those values to ask the presenter to
 * change the worn medal or to pass control to the listener. The contract callbacks
 * refreshMedalInfo and toggleMedalShow update the adapter or the switch and post events on the
 * EventBus.
 */
package com.quatatec.get.live.widget;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.support.constraint.ConstraintLayout;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.style.ForegroundColorSpan;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.quatatec.commonbase.widget.radius.RadiusImageView;
import com.quatatec.get.live.activity.AudienceActivity;
import com.quatatec.get.live.adapter.FansMedalAdapter;
import com.quatatec.get.live.contract.FansMedalContract;
import com.quatatec.get.live.model.BottomMedalStyle;
import com.quatatec.get.live.model.CurrentMedalInfo;
import com.quatatec.get.live.model.MedalListBean;
import com.quatatec.get.live.presenter.FansMedalPresenter;
import com.quatatec.get.utils.GlideUtils;
import com.quatatec.get.webview.SimpleWebActivity;
import com.quatatec.getting.R;

import java.util.List;

import app.chat.DensityUtils;
import app.chat.EventBus;
import app.chat.SpaceItemDecoration;
import app.chat.ImageCallback;
import app.chat.ImageLoader;
import app.chat.PageRouter;
import app.chat.ServerConfig;

public class FansMedalView extends RelativeLayout implements FansMedalContract.View {

    @BindView(R.id.icon_medal)
    ImageView iconMedal;
    @BindView(R.id.icon_not_set)
    ImageView iconNotSet;
    @BindView(R.id.layout_bottom)
    LinearLayout mLayoutBottom;
    @BindView(R.id.text_empty_title)
    TextView mTextEmptyTitle;
    @BindView(R.id.list_show_medal)
    RecyclerView mListShowMedal;
    @BindView(R.id.layout_chat_room_not_have)
    ConstraintLayout mLayoutChatRoomNotHave;
    @BindView(R.id.layout_no_any_medal)
    ConstraintLayout mLayoutNoAnyMedal;
    @BindView(R.id.icon_level_one)
    ImageView mIconLevelOne;
    @BindView(R.id.text_title_medal)
    TextView mTextTitleMedal;
    @BindView(R.id.icon_sign_medal_view)
    MedalSignView mIconSignMedalView;
    @BindView(R.id.text_number_medal)
    TextView mTextNumberMedal;
    @BindView(R.id.cb_medal_show)
    SwitchButton mCbMedalShow;
    @BindView(R.id.layout_normal)
    ConstraintLayout mLayoutNormal;
    @BindView(R.id.iv_rank2)
    RadiusImageView mIconAnchorPortrait;
    @BindView(R.id.text_anchor_name)
    TextView mTextAnchorName;
    @BindView(R.id.text_cancel_medal)
    TextView mTextCancelMedal;
    @BindView(R.id.layout_not_set_medal)
    ConstraintLayout mLayoutNoSetMedal;
    @BindView(R.id.text_middle_have_now)
    TextView mTextMiddleHaveNow;
    @BindView(R.id.text_not_set_title)
    TextView textNotSetTitle;
    @BindView(R.id.text_set_know)
    TextView textSetKnow;
    @BindView(R.id.text_not_set_learn_fans)
    TextView textNotSetLearnFans;
    private final Context context;
    View rootView;

    /**
     * Mirror of the auto-wear switch, "0" for off and "1" for on; toggleMedalShow only flips
     * between these two values.
     */
    private String autoWearFlag = "0";
    /**
     * The list that setMedalList gives to the adapter; position indexes into it, so it must be set
     * before any bottom action reads an item.
     */
    private List<MedalListBean.ListBean> medalList;
    private FansMedalAdapter adapter;

    /**
     * Status of the selected medal as sent by the adapter: 1 gives the cancel style, 2 wear, 3 get
     * and 4 the not-set hints; it stays 0 until the first selection.
     */
    private int medalStatus = 0;
    private int position = 0;
    private final FansMedalContract.MedalPresenterContract presenter;
    private MedalActionListener listener;

    public FansMedalView(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
        rootView = LayoutInflater.from(context).inflate(R.layout.activity_chat_fans_medal, this);
        //绑定ButterKnife
        ButterKnife.bind(this, rootView);
        presenter = new FansMedalPresenter(this);
        // initView reads bound views, so it must run after ButterKnife.bind.
        initView();
    }

    public void setOnMedalChangeListener(MedalActionListener listener) {
        this.listener = listener;
    }


    protected void initView() {

        SpannableStringBuilder builder = new SpannableStringBuilder(mTextEmptyTitle.getText().toString());
        ForegroundColorSpan colorSpan = new ForegroundColorSpan(Color.rgb(255, 93, 0));
        // Colours characters 10 to 15 of the empty-state title orange (RGB 255, 93, 0); the
        // layout's text must have at least 16 characters or setSpan throws.
        builder.setSpan(colorSpan, 10, 16, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        mTextEmptyTitle.setText(builder);

        LinearLayoutManager layoutManager = new LinearLayoutManager(context);
        layoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
        mListShowMedal.setLayoutManager(layoutManager);

        // 12 dp is converted to pixels and passed as the first spacing value, with 0 as the
        // second.
        mListShowMedal.addItemDecoration(new SpaceItemDecoration(DensityUtils.dp2px(12.0F), 0));
        adapter = new FansMedalAdapter(this);
        mListShowMedal.setAdapter(adapter);
        // Each selection in the adapter reaches setBottomState with that item's position and
        // status.
        adapter.setOnItemSelectListener((position, status) -> setBottomState(position, status));
    }

    /**
     * Status 4 hides the button and portrait, shows the not-set hint views and sets a fixed label.
     * Statuses 1, 2 and 3 restyle the button. Any other status only records the values. Example:
     * selecting item 2 with status 2 shows the wear style with item 2's anchor avatar and name.
     */
    private void setBottomState(int position, int status) {
        medalStatus = status;
        this.position = position;
        if (status == 4) {
            mTextCancelMedal.setVisibility(GONE);
            mIconAnchorPortrait.setVisibility(GONE);
            textNotSetTitle.setVisibility(VISIBLE);
            textSetKnow.setVisibility(VISIBLE);
            textNotSetLearnFans.setVisibility(VISIBLE);
            iconNotSet.setVisibility(VISIBLE);
            iconMedal.setVisibility(VISIBLE);
            mTextAnchorName.setText(context.getString(R.string.text_medal_bottom_not_set));

        } else if (status == 1) {
            setBottomButton(BottomMedalStyle.CANCEL);
            setPortraitAndName(position);
            mIconAnchorPortrait.setVisibility(VISIBLE);
        } else if (status == 2) {
            setBottomButton(BottomMedalStyle.WEAR);
            setPortraitAndName(position);
            mIconAnchorPortrait.setVisibility(VISIBLE);
        } else if (status == 3) {
            setBottomButton(BottomMedalStyle.GET);
            mIconAnchorPortrait.setVisibility(GONE);
            mTextAnchorName.setText(context.getString(R.string.text_medal_bottom_not_get));
        }
    }

    public void setBottomButton(BottomMedalStyle style) {
        // Made visible on every call, so a button hidden for status 4 comes back when another
        // status is selected.
        mTextCancelMedal.setVisibility(VISIBLE);
        mTextCancelMedal.setText(style.getName());
        // The style supplies the label, a colour resource resolved through ContextCompat, and a
        // background resource.
        mTextCancelMedal.setTextColor(ContextCompat.getColor(context, style.getTextColor()));
        mTextCancelMedal.setBackgroundResource(style.getBackground());

    }

    public void setPortraitAndName(int position) {

        // Without a list nothing is loaded; with one, position must be in range, since get throws
        // otherwise.
        if (medalList == null) return;

        MedalListBean.ListBean bean = medalList.get(position);
        // ic_man serves as both the placeholder and the error image.
        GlideUtils.loadImage(mIconAnchorPortrait, bean.getAnchorAvatar(),
                R.mipmap.ic_man, R.mipmap.ic_man);
        mTextAnchorName.setText(bean.getAnchorNickname());

    }

    @OnClick(R.id.icon_medal_help)
    public void onMIconMedalHelpClicked() {
        PageRouter.openUrl(getContext(), ServerConfig.getH5BaseUrl() + "/fansMedal/help");
    }

    @OnClick(R.id.text_cancel_medal)
    public void onMTextCancelMedalClicked() {

        // Status 3 (the get style) is handed to the host. Every other status, including 0 before
        // any selection, goes to the presenter with the anchor id of the item at position in
        // medalList.
        if (medalStatus == 3) {
            if (null != listener) {
                listener.onHaveNowClick();
            }
        } else {
            presenter.setMedalWear(medalStatus,
                    medalList.get(position).getAnchorCustomerId());
        }

    }


    @Override
    public void refreshMedalInfo() {
        // Passes the status and position recorded at selection, so the adapter updates the item
        // that was acted on; then posts "refresh_medal_info" under code 60114 for the host.
        adapter.setWearState(medalStatus, position);
        //宿主
        EventBus.post(60114, "refresh_medal_info");
    }

    @Override
    public void toggleMedalShow() {
        // Flips the flag and the switch together. A flag other than "0" or "1" leaves both
        // unchanged, but the listener call and both events below still happen.
        if ("0".equals(autoWearFlag)) {
            autoWearFlag = "1";
            mCbMedalShow.setChecked(true);
        } else if ("1".equals(autoWearFlag)) {
            autoWearFlag = "0";
            mCbMedalShow.setChecked(false);
        }
        if (null != listener) {
            listener.onAutoWearChanged(mCbMedalShow.isChecked());
        }
        //用于刷新荣誉弹框内的勋章列表
        EventBus.post(60134, "refresh_medal_list");
        //宿主 刷新勋章
        EventBus.post(60114, "refresh_medal_info");

    }

    public void setCurrentMedalInfo(CurrentMedalInfo info) {
        // Sets the flag and switch straight from the info, without going through the presenter.
        if (info.isAutoWear()) {
            autoWearFlag = "1";
            mCbMedalShow.setChecked(true);
        } else {
            autoWearFlag = "0";
            mCbMedalShow.setChecked(false);
        }
        // The count fills the format string, so a count of 3 gives "(共3个)".
        mTextNumberMedal.setText(String.format("(共%s个)", info.getMedalCount()));

        // The badge background is the image at the medal URL when it loads, or the level-one
        // background when loading fails.
        ImageLoader.load(info.getAnchorMedalUrl(), new ImageCallback() {
            @Override
            public void onLoadFailed(Exception exception) {
                mIconSignMedalView.setMedalBg(R.mipmap.bg_medal_level1);
            }

            @Override
            public void onLoadSuccess(Drawable drawable) {
                mIconSignMedalView.setMedalBg(drawable);
            }
        });

        mIconSignMedalView.setNickName(info.getAnchorMedalName());
        // Exactly one of four layouts ends up visible. A positive count shows the normal layout.
        // With no medals, location 0 shows the not-set layout when anchorMedalStatus is 0 and the
        // no-medal layout otherwise, and any other location shows the chat-room layout. Example:
        // count 0, location 0 and status 1 show only the no-medal layout.
        if (info.getMedalCount() > 0) {
            //有勋章，显示正常布局
            mLayoutNormal.setVisibility(VISIBLE);
            mLayoutNoAnyMedal.setVisibility(GONE);
            mLayoutNoSetMedal.setVisibility(GONE);
            mLayoutChatRoomNotHave.setVisibility(GONE);

        } else {
            //当前位置
            if (info.getCurrentLocation() == 0) {
                if (info.getAnchorMedalStatus() == 0) {

                    mLayoutNoSetMedal.setVisibility(VISIBLE);
                    mLayoutNoAnyMedal.setVisibility(GONE);

                } else {
                    mLayoutNoAnyMedal.setVisibility(VISIBLE);
                    mLayoutNoSetMedal.setVisibility(GONE);
                }
                mLayoutNormal.setVisibility(GONE);
                mLayoutChatRoomNotHave.setVisibility(GONE);
            } else {
                mLayoutChatRoomNotHave.setVisibility(VISIBLE);
                mLayoutNormal.setVisibility(GONE);
                mLayoutNoAnyMedal.setVisibility(GONE);
                mLayoutNoSetMedal.setVisibility(GONE);
            }

        }

    }

    @OnClick({R.id.text_chat_room_learn, R.id.text_anchor_name,
            R.id.text_learn_fans, R.id.text_not_set_learn_fans,
            R.id.text_set_know, R.id.text_middle_have_now
    })
    public void onViewClicked(View view) {
        // The default case sits in the middle, but Java still matches the later
        // text_middle_have_now case by id.
        switch (view.getId()) {
            case R.id.text_not_set_learn_fans:
            case R.id.text_learn_fans:
            case R.id.text_chat_room_learn:
                // Three help links open the same page; the title falls back to an empty string
                // when context is null.
                String title = context != null ? context.getString(R.string.msg_fans_title) : "";
                SimpleWebActivity.start(getContext(), ServerConfig.getH5BaseUrl() + "/fansMedal/help", title, true);
                break;
            case R.id.text_anchor_name:
                // The item at position is checked for null, but position itself must be within the
                // list, since get throws otherwise.
                if (medalList != null && medalList.get(position) != null) {
                    MedalListBean.ListBean bean = medalList.get(position);
                    // Opens the audience screen for the medal's room, then posts "close_metal"
                    // under code 60132.
                    AudienceActivity.start(context, null, bean.getRoomId(), "");
                    EventBus.post(60132, "close_metal");
                }

                break;
            case R.id.text_set_know:
                if (null != listener) {
                    listener.onKnowClick();
                }
                break;
            default:
                break;
            case R.id.text_middle_have_now:
                if (null != listener) {
                    listener.onHaveNowClick();
                }
                break;
        }

    }

    public void setMedalList(MedalListBean data) {
        if (null == data) {
            return;
        }
        // medalList and the adapter both take data.getList(); a null data leaves the list, adapter
        // and selection as they were.
        medalList = data.getList();
        adapter.setData(data.getList());

        // The selection resets to 0, so bottom actions use the first item until the adapter
        // reports a new selection.
        position = 0;
    }

    public String getSourcePage() {
        return null;
    }

    @OnClick(R.id.cb_medal_show)
    public void onViewClicked() {
        // Reads the switch after the tap has changed it and sends that state to the presenter;
        // autoWearFlag is not changed here.
        boolean isWear = mCbMedalShow.isChecked();
        presenter.setAutoWear(isWear);
    }

    /**
     * Callbacks to the host: onKnowClick comes from the set-know text; onHaveNowClick comes from
     * the middle have-now text or from the bottom button in status 3; onAutoWearChanged comes from
     * toggleMedalShow with the switch state.
     */
    public interface MedalActionListener {
        void onKnowClick();
        void onAutoWearChanged(boolean autoWear);
        void onHaveNowClick();
    }
}
