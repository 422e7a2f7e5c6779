/*
 * Lets the user pick which people on the mic receive a gift, with one tappable avatar per seat
 * plus an "all" toggle. bindMikeUsers filters the seat list, inflates one item per remaining seat
 * and sets each item's starting selection from the ids given to setSelectItem, so setSelectItem
 * must run first to have an effect. Selection is held only in the enabled state of each item's
 * tv_bg view. getIsAllMike and getTempMikeData read that state back by child index, which lines up
 * with mikeList because children are added in list order. After binding and after every tap, the
 * listener gets either the full list with true or the selected subset with false.
 */
package com.quatatec.get.live.widget;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.quatatec.get.chatroom.model.CRMicListBean;
import com.quatatec.getting.R;

import java.util.ArrayList;
import java.util.List;

import app.chat.ImageLoader;
import app.chat.DensityUtils;
import app.chat.LoginSession;

public class GiftMikeUserView extends LinearLayout {
    View rootView;
    @BindView(R.id.line_contans)
    LinearLayout mLineContans;
    @BindView(R.id.tv_allmike)
    TextView tv_allmike;
    @BindView(R.id.rel_allmike)
    RelativeLayout rel_allmike;
    /**
     * Filtered seats in display order; entry i corresponds to child i of mLineContans.
     */
    List<CRMicListBean> mikeList = new ArrayList<>();
    /**
     * Reused by getTempMikeData, so a list handed to the listener is cleared and refilled on the
     * next call.
     */
    List<CRMicListBean> tempMikeList = new ArrayList<>();
    List<String> selectedCustomerIds;
    OnChildSelectListener childSelectListener;

    public void setmOnChildSelectListener(OnChildSelectListener onChildSelectListener) {
        childSelectListener = onChildSelectListener;
    }

    public void setSelectItem(List<String> customerIdList) {
        selectedCustomerIds = customerIdList;
    }

    private final Context context;

    public GiftMikeUserView(final Context context, AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
        rootView = LayoutInflater.from(getContext()).inflate(R.layout.layout_giftmikeuser, this);
        ButterKnife.bind(this, rootView);

    }

    /**
     * Index 0 of the incoming list is the owner's seat. With roomType 1, seats at position above 4
     * get blue styling and are renumbered from 1.
     */
    public void bindMikeUsers(List<CRMicListBean> mikeList, int roomType) {
        /** 第一位是房主，其余为麦序*/
        if (mikeList == null) {
            return;
        }
        if (mikeList.size() == 0) {
            return;
        }
        // Seats with an empty customer id and the current user's own seat are dropped, while
        // position keeps the original seat index. E.g. input [owner, empty, me, X] gives mikeList
        // [owner at position 0, X at position 3].
        this.mikeList.clear();
        for (int i = 0; i < mikeList.size(); i++) {
            if (!TextUtils.isEmpty(mikeList.get(i).customerId) && !TextUtils.equals(mikeList.get(i).customerId, LoginSession.getCustomerIdOrCode())) {
                CRMicListBean bean = mikeList.get(i);
                bean.position = i;
                this.mikeList.add(bean);
            }
        }
        /** 记录是否带"主"字样 */
        if (TextUtils.isEmpty(mikeList.get(0).customerId)) {
            /** 麦上没有主播*/
            for (CRMicListBean info : this.mikeList) {
                info.hasHost = false;
            }
        } else {
            /** 麦上有主播*/
            for (CRMicListBean info : this.mikeList) {
                info.hasHost = true;
            }
        }
        mLineContans.removeAllViews();
        for (int i = 0; i < this.mikeList.size(); i++) {
            View itemView = LayoutInflater.from(getContext()).inflate(R.layout.layout_giftmikeuser_item, null);
            TextView tv_bg = (TextView) itemView.findViewById(R.id.tv_bg);
            TextView tv_tag = (TextView) itemView.findViewById(R.id.tv_tag);
            CircleImageView imageView = itemView.findViewById(R.id.iv_head);
            ImageLoader.load(this.mikeList.get(i).headPortraitUrl, imageView);
            tv_tag.setBackgroundResource((roomType == 1 && this.mikeList.get(i).position > 4) ? R.drawable.btn_user_bg_blue : R.drawable.btn_user_bg);
            if (this.mikeList.get(i).hasHost) {
                if (this.mikeList.get(i).position == 0) {
                    tv_tag.setText("主");
                } else {
                    // Tag number: in roomType 1 a seat at position 6 shows "2" (6 − 4); otherwise
                    // the raw position is shown.
                    tv_tag.setText(((roomType == 1 && this.mikeList.get(i).position > 4 ? this.mikeList.get(i).position - 4 : this.mikeList.get(i).position) + ""));
                    tv_bg.setBackgroundResource((roomType == 1 && this.mikeList.get(i).position > 4) ? R.drawable.btn_user_bac_blue : R.drawable.btn_user_bac);
                    tv_tag.setTextColor(roomType == 1 && this.mikeList.get(i).position > 4 ? R.drawable.select_text_user_color : R.drawable.select_text_user_color);
                }
            } else {
                tv_tag.setText(((roomType == 1 && this.mikeList.get(i).position > 4 ? this.mikeList.get(i).position - 4 : this.mikeList.get(i).position) + ""));
                tv_bg.setBackgroundResource((roomType == 1 && this.mikeList.get(i).position > 4) ? R.drawable.btn_user_bac_blue : R.drawable.btn_user_bac);
                tv_tag.setTextColor(roomType == 1 && this.mikeList.get(i).position > 4 ? R.drawable.select_text_user_color : R.drawable.select_text_user_color);
            }

            /** 根据选中的customerId确认哪些item初始选中*/
            if (selectedCustomerIds != null && selectedCustomerIds.size() > 0) {
                if (selectedCustomerIds.contains(this.mikeList.get(i).customerId)) {
                    tv_bg.setEnabled(true);
                    tv_tag.setEnabled(true);
                    tv_tag.setTextColor(getResources().getColor(com.common.im.R.color.white));
                } else {
                    tv_bg.setEnabled(false);
                    tv_tag.setEnabled(false);
                    tv_tag.setTextColor(roomType == 1 && this.mikeList.get(i).position > 4 ? getResources().getColor(R.color.color_6CBCFF) : getResources().getColor(R.color.color_FF2F31));
                }
            } else {
                tv_bg.setEnabled(false);
                tv_tag.setEnabled(false);
                tv_tag.setTextColor(roomType == 1 && this.mikeList.get(i).position > 4 ? getResources().getColor(R.color.color_6CBCFF) : getResources().getColor(R.color.color_FF2F31));
            }

            LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            params.rightMargin = DensityUtils.dp2px(getContext(), 9);
            mLineContans.addView(itemView, params);
            // Copied to a final local so the click handler can look up this item's seat when it
            // runs.
            final int index = i;
            itemView.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View view) {
                    // A tap flips this item's selection, then recomputes whether all items are
                    // selected to keep the "all" toggle in step before notifying.
                    tv_bg.setEnabled(!tv_bg.isEnabled());
                    tv_tag.setEnabled(!tv_tag.isEnabled());
                    if (tv_tag.isEnabled()) {
                        tv_tag.setTextColor(getResources().getColor(com.common.im.R.color.white));
                    } else {
                        tv_tag.setTextColor(roomType == 1 && GiftMikeUserView.this.mikeList.get(index).position > 4 ? getResources().getColor(R.color.color_6CBCFF) : getResources().getColor(R.color.color_FF2F31));
                    }
                    if (getIsAllMike()) {
                        tv_allmike.setEnabled(true);
                    } else {
                        tv_allmike.setEnabled(false);
                    }
                    if (childSelectListener != null) {
                        if (getIsAllMike()) {
                            childSelectListener.onSelectionChanged(GiftMikeUserView.this.mikeList, true);
                        } else {
                            childSelectListener.onSelectionChanged(getTempMikeData(), false);
                        }
                    }
                }
            });
        }
        // Reports the starting selection once binding is done, so the listener learns of
        // preselected seats without a tap.
        if (childSelectListener != null) {
            if (getIsAllMike()) {
                tv_allmike.setEnabled(true);
                childSelectListener.onSelectionChanged(GiftMikeUserView.this.mikeList, true);
            } else {
                tv_allmike.setEnabled(false);
                childSelectListener.onSelectionChanged(getTempMikeData(), false);
            }
        }
        // The "all" row flips its own state and forces every item to match it. It then reports
        // through the same getIsAllMike check as single taps, so with zero or one item the
        // listener still gets false.
        rel_allmike.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View view) {
                tv_allmike.setEnabled(!tv_allmike.isEnabled());
                if (tv_allmike.isEnabled()) {
                    for (int i = 0; i < mLineContans.getChildCount(); i++) {
                        View childview = mLineContans.getChildAt(i);
                        TextView tv_bg = (TextView) childview.findViewById(R.id.tv_bg);
                        TextView tv_tag = (TextView) childview.findViewById(R.id.tv_tag);
                        tv_bg.setEnabled(true);
                        tv_tag.setEnabled(true);
                        tv_tag.setTextColor(getResources().getColor(com.common.im.R.color.white));
                    }
                } else {
                    for (int i = 0; i < mLineContans.getChildCount(); i++) {
                        View childview = mLineContans.getChildAt(i);
                        TextView tv_bg = (TextView) childview.findViewById(R.id.tv_bg);
                        TextView tv_tag = (TextView) childview.findViewById(R.id.tv_tag);
                        tv_bg.setEnabled(false);
                        tv_tag.setEnabled(false);
                        // Child i is styled from mikeList entry i, relying on both being in the
                        // same order.
                        tv_tag.setTextColor(roomType == 1 && GiftMikeUserView.this.mikeList.get(i).position > 4 ? getResources().getColor(R.color.color_6CBCFF) : getResources().getColor(R.color.color_FF2F31));
                    }
                }
                if (childSelectListener != null) {
                    if (getIsAllMike()) {
                        childSelectListener.onSelectionChanged(GiftMikeUserView.this.mikeList, true);
                    } else {
                        childSelectListener.onSelectionChanged(getTempMikeData(), false);
                    }
                }
            }
        });

    }

    /**
     * True only when there are at least two items and every item's tv_bg is enabled. A single item
     * or an empty row gives false; three items with one unselected also give false.
     */
    public boolean getIsAllMike() {
        boolean result = true;
        for (int i = 0; i < mLineContans.getChildCount(); i++) {
            View childview = mLineContans.getChildAt(i);
            TextView tv_bg = (TextView) childview.findViewById(R.id.tv_bg);
            if (!tv_bg.isEnabled()) {
                result = false;
            }
        }
        if (mLineContans.getChildCount() <= 1) {
            result = false;
        }
        return result;
    }

    /**
     * Builds the subset from the items whose tv_bg is enabled, mapping child i to mikeList entry
     * i.
     */
    public List<CRMicListBean> getTempMikeData() {
        tempMikeList.clear();
        for (int i = 0; i < mLineContans.getChildCount(); i++) {
            View childview = mLineContans.getChildAt(i);
            TextView tv_bg = (TextView) childview.findViewById(R.id.tv_bg);
            if (tv_bg.isEnabled()) {
                tempMikeList.add(mikeList.get(i));
            }
        }
        return tempMikeList;
    }

    /**
     * Receives either the full mikeList with true, or the selected subset with false.
     */
    public interface OnChildSelectListener {
        void onSelectionChanged(List<CRMicListBean> tempMikeList, boolean isAllSelected);
    }
}
