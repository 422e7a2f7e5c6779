/*
 * Shows a user's fans medals as a RecyclerView list in which one row is selected at a time.
 * setData replaces the list and resets the selection to row 0. bindItem works out each row's
 * display and user state from the item's wear flag and code, stores that state on the item, and
 * reports it through OnItemSelectListener on the first bind of the selected row and on every row
 * tap. setWearState updates the wear flags after the caller changes wear and reports the new
 * state. The help icon opens a popup above itself listing up to three tasks.
 */
package com.quatatec.get.live.adapter;

import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.support.constraint.ConstraintLayout;
import android.support.v7.widget.RecyclerView;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.quatatec.get.live.model.MedalListBean;
import com.quatatec.get.live.widget.MedalSignView;
import com.quatatec.getting.R;

import java.util.ArrayList;
import java.util.List;

import app.chat.DensityUtils;
import app.chat.ImageCallback;
import app.chat.ImageLoader;

/**
 * 粉丝勋章弹窗Adapter
 */

public class FansMedalAdapter extends RecyclerView.Adapter<FansMedalAdapter.ViewHolder> {

    /**
     * Receives a position and its state: 1 worn, 2 owned but not worn, 3 activated but not
     * obtained, 4 not activated, as set by bindItem and setWearState.
     */
    public interface OnItemSelectListener {

        void onItemSelect(int position, int medalState);

    }

    /**
     * 当前显示选中勋章的位置
     */
    private int selectedPosition = 0;
    private int selectMode = 1;
    public OnItemSelectListener onItemSelectListener;
    private List<MedalListBean.ListBean> medalList = new ArrayList<>();
    private View anchorView;
    private boolean isActivated = true;//粉丝勋章是否激活
    private boolean isObtained = true;//粉丝勋章是否获得
    private int medalState = 0;//0没有 1已佩戴 2已拥有
    private int wearingPosition = -1;//当前佩戴勋章位置
    private boolean needsInitialSelect = true;//第一次刷新，当前选中index状态需要返回

    public FansMedalAdapter(View anchorView) {
        this.anchorView = anchorView;
    }

    public void setOnItemSelectListener(OnItemSelectListener onItemSelectListener) {
        this.onItemSelectListener = onItemSelectListener;
    }

    /**
     * Copies the items into the adapter's own list, so adding or removing items in the caller's
     * list has no effect until setData runs again. Setting needsInitialSelect makes the next bind
     * of row 0 report its state.
     */
    public void setData(List<MedalListBean.ListBean> medalList) {
        needsInitialSelect = true;
        selectedPosition = 0;
        this.medalList.clear();
        this.medalList.addAll(medalList);
        notifyDataSetChanged();
    }

    public ViewHolder inflateViewHolder(ViewGroup parent, int viewType) {
        return new ViewHolder(
                LayoutInflater.from(parent.getContext()).inflate(R.layout.item_dialog_fans_medal,
                        parent, false));
    }

    /**
     * medalState, isActivated and isObtained are scratch fields recomputed for each row before
     * use, so after a pass they hold the last bound row's values. For example, a worn item with
     * code 2 gets the show-and-current label and state 1; an unworn item with code 3 starts at
     * state 2 and, not being obtained, ends at 3; code 4 ends at 4 with the name shown as 未开通.
     */
    public void bindItem(ViewHolder holder, int position) {
        MedalListBean.ListBean item = medalList.get(position);
        //处理选中当前状态
        if (position == selectedPosition) {
            // The selected row's root is disabled, so tapping it again does not re-run
            // onRootClick; its frame is shown as the highlight.
            holder.mLayoutRoot.setEnabled(false);
            holder.mViewFrame.setVisibility(View.VISIBLE);
        } else {
            holder.mLayoutRoot.setEnabled(true);
            holder.mViewFrame.setVisibility(View.GONE);
        }
        //处理勋章item状态
        int code = item.getCode();
        if (item.isIsWear()) {//勋章佩戴中
            // Updated only as rows are bound, so it reflects the worn row most recently bound.
            wearingPosition = position;
            holder.mTextShowMedal.setEnabled(true);
            if (code == 2) {//当前显示和当前房间都要展示
                holder.mTextShowMedal.setText(R.string.medal_sign_show_and_current);
            } else {
                holder.mTextShowMedal.setText(R.string.medal_sign_show);
            }
            medalState = 1;
        } else {//灰态
            holder.mTextShowMedal.setEnabled(false);
            // With code 1 the label keeps whatever text it had and is hidden further down.
            if (code != 1) {//code不为1时展示当前房间
                holder.mTextShowMedal.setText(R.string.medal_sign_current_room);
            }
            medalState = 2;
        }
        if (code == 4) {//勋章未开通
            isActivated = false;
        } else {
            isActivated = true;
        }
        if (code == 3) {
            isObtained = false;
        } else {
            isObtained = true;
        }
        bindMedalInfo(holder, item);

        if (isActivated && isObtained) {//已激活完成 显示已经获得view
            holder.mLayoutHaveMedal.setVisibility(View.VISIBLE);
            holder.mLayoutNotHaveMedal.setVisibility(View.GONE);
        } else {//显示未获得的view,区别第四种状态展示没有开通
            String name = isActivated ? item.getName() : "未开通";
            holder.mTextMedalNameNotHave.setNickName(name);
            int tip = isActivated ? R.string.text_medal_not_get :
                    R.string.text_medal_not_have;
            holder.mTextMedalNotHaveSign.setText(tip);
            holder.mLayoutNotHaveMedal.setVisibility(View.VISIBLE);
            holder.mLayoutHaveMedal.setVisibility(View.GONE);
            //再次处理勋章的一个状态，就是未拥有的时候是否已激活
            medalState = isActivated ? 3 : 4;
        }
        // Stored on the item so that onRootClick can report the state later without working it out
        // again.
        item.setUserState(medalState);
        //第一次刷新回调当前选中项状态
        if (needsInitialSelect && position == selectedPosition) {
            // Cleared before the callback, so the report happens once per setData.
            needsInitialSelect = false;
            if (onItemSelectListener != null) {
                onItemSelectListener.onItemSelect(position, item.getUserState());
            }
        }
        if (!item.isIsWear() && code == 1) {//未佩戴且code为1时不展示
            holder.mTextShowMedal.setVisibility(View.GONE);
        } else {
            holder.mTextShowMedal.setVisibility(View.VISIBLE);
        }
        // Listeners are set again on every bind so they capture this row's item and position
        // rather than those of a recycled row.
        holder.mIconMedalHelp.setOnClickListener(
                v -> onHelpClick(holder, item, v)
        );
        holder.mLayoutRoot.setOnClickListener(
                v -> onRootClick(position, item, v)
        );

    }

    private void onHelpClick(ViewHolder holder, MedalListBean.ListBean item, View v) {
        showTaskPopup(holder.mIconMedalHelp, item);
    }

    /**
     * Uses the position captured at bind time. notifyDataSetChanged rebinds every row, which moves
     * the highlight and gives each row's listeners fresh positions.
     */
    private void onRootClick(int position, MedalListBean.ListBean item, View v) {
        selectedPosition = position;
        if (onItemSelectListener != null) {
            onItemSelectListener.onItemSelect(position, item.getUserState());
        }
        notifyDataSetChanged();
    }





    /**
     * holder.boundItem records which item the holder currently shows. The image callbacks compare
     * against it, so an image that finishes loading after the holder has been reused for another
     * item does not overwrite that item's background.
     */
    private void bindMedalInfo(ViewHolder holder, MedalListBean.ListBean item) {
        holder.mViewMedalSign.setNickName(item.getName());
        holder.boundItem = item;
        ImageLoader.load(item.getMedalUrl(), new ImageCallback() {
            @Override
            public void onLoadSuccess(Drawable resource) {
                if (holder.boundItem == item) {
                    holder.mViewMedalSign.setMedalBg(resource);
                }
            }

            @Override
            public void onLoadFailed(Exception error) {
                if (holder.boundItem == item) {
                    holder.mViewMedalSign.setMedalBg(null);
                }
            }
        });
        holder.mTextTodayLevel.setText("今日" + item.getTodayIntimacyValue());
        holder.mTextLevelCurrent.setText(item.getIntimacyValue());
        holder.mTextLevelTotal.setText(item.getCurrentLevelIntimacyValue());
    }

    @Override
    public int getItemCount() {
        return medalList.size();
    }

    /**
     * State 1 clears wear at position and reports 2. State 2 marks only position as worn, clearing
     * every other row, and reports 1. Any other state only refreshes the list. For example, with
     * row 0 worn, setWearState(2, 2) leaves only row 2 worn. position must be within the list.
     */
    public void setWearState(int state, int position) {
        if (state == 1) {//取消佩戴
            medalList.get(position).setIsWear(false);
            wearingPosition = -1;
            if (onItemSelectListener != null) {
                onItemSelectListener.onItemSelect(position, 2);
            }
        } else if (state == 2) {//添加佩戴
            for (int i = 0; i < medalList.size(); i++) {//取消之前佩戴的勋章
                medalList.get(i).setIsWear(i == position);
            }
            wearingPosition = position;
            if (onItemSelectListener != null) {
                onItemSelectListener.onItemSelect(position, 1);
            }
        }
        notifyDataSetChanged();
    }

    /**
     * Fills up to three task rows from the item's task list; tasks beyond the third are ignored,
     * and rows with no task keep their layout text. Each total is shown as "/" followed by the max
     * value, for example /100.
     */
    public void showTaskPopup(View view, MedalListBean.ListBean item) {
        View contentView = LayoutInflater.from(view.getContext()).inflate(R.layout.pop_medal_task,
                null);
        TextView titleFirst = contentView.findViewById(R.id.task_title_first);
        TextView totalFirst = contentView.findViewById(R.id.task_first_total);
        TextView currentFirst = contentView.findViewById(R.id.task_first_current);
        TextView titleSecond = contentView.findViewById(R.id.task_title_second);
        TextView totalSecond = contentView.findViewById(R.id.task_second_total);
        TextView currentSecond = contentView.findViewById(R.id.task_second_current);
        TextView titleThird = contentView.findViewById(R.id.task_title_third);
        TextView totalThird = contentView.findViewById(R.id.task_third_total);
        TextView currentThird = contentView.findViewById(R.id.task_third_current);
        List<MedalListBean.ListBean.TaskBean> task = item.getTask();
        if (task.size() > 0) {
            MedalListBean.ListBean.TaskBean taskBean = task.get(0);
            titleFirst.setText(taskBean.getName());
            currentFirst.setText(taskBean.getValue());
            totalFirst.setText(String.format("/%s", taskBean.getMaxValue()));
        }
        if (task.size() > 1) {
            MedalListBean.ListBean.TaskBean taskBean = task.get(1);
            titleSecond.setText(taskBean.getName());
            currentSecond.setText(taskBean.getValue());
            totalSecond.setText(String.format("/%s", taskBean.getMaxValue()));
        }
        if (task.size() > 2) {
            MedalListBean.ListBean.TaskBean taskBean = task.get(2);
            titleThird.setText(taskBean.getName());
            currentThird.setText(taskBean.getValue());
            totalThird.setText(String.format("/%s", taskBean.getMaxValue()));
        }
        int width = DensityUtils.dp2px(142.0F);
        int height = DensityUtils.dp2px(131.0F);
        // Created focusable and given an empty background drawable, so a touch outside the popup
        // or the back key closes it.
        PopupWindow popupWindow = new PopupWindow(contentView, width, height, true);
        popupWindow.setTouchable(true);
        popupWindow.setBackgroundDrawable(new ColorDrawable());
        int[] outLocation = new int[2];
        view.getLocationOnScreen(outLocation);
        int screenHeight = DensityUtils.getScreenHeight();
        // With BOTTOM|LEFT gravity the y offset is measured up from the screen bottom, so
        // screenHeight minus the icon's top places the popup's bottom edge at the icon's top, and
        // x centres the popup on the icon. For example, an icon at x 500 that is 60 wide, with a
        // popup 284 px wide, gives x = 500 + 30 - 142 = 388.
        popupWindow.showAtLocation(view, Gravity.BOTTOM | Gravity.LEFT,
                outLocation[0] + view.getWidth() / 2 - width / 2,
                screenHeight - outLocation[1]);
    }

    /**
     * Its view fields are filled by FansMedalAdapter$ViewHolder_ViewBinding when ButterKnife.bind
     * runs in the constructor.
     */
    static class ViewHolder extends RecyclerView.ViewHolder {

        @BindView(R.id.text_show_medal)
        TextView mTextShowMedal;
        @BindView(R.id.view_medal)
        MedalSignView mViewMedalSign;
        @BindView(R.id.view_frame)
        View mViewFrame;
        @BindView(R.id.text_today_level)
        TextView mTextTodayLevel;
        @BindView(R.id.icon_medal_help)
        ImageView mIconMedalHelp;
        @BindView(R.id.text_level_current)
        TextView mTextLevelCurrent;
        @BindView(R.id.text_divider)
        TextView mTextDivider;
        @BindView(R.id.text_level_total)
        TextView mTextLevelTotal;
        @BindView(R.id.layout_have_medal)
        ConstraintLayout mLayoutHaveMedal;
        @BindView(R.id.text_medal_name_not_have)
        MedalSignView mTextMedalNameNotHave;
        @BindView(R.id.text_medal_not_have_sign)
        TextView mTextMedalNotHaveSign;
        @BindView(R.id.layout_not_have_medal)
        ConstraintLayout mLayoutNotHaveMedal;
        @BindView(R.id.layout_root)
        ConstraintLayout mLayoutRoot;
        /**
         * Item last bound to this holder, compared by reference in the image callbacks.
         */
        MedalListBean.ListBean boundItem;

        ViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        bindItem(holder, position);
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return inflateViewHolder(parent, viewType);
    }
}
