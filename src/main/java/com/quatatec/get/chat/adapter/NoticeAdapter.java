/*
 * Shows notices as cards with their content and formatted creation time, drawing each card as a
 * white rounded shape with a shadow. The corner radius and padding are converted from 8 dp and 10
 * dp to pixels once, in the constructor, and reused for every row.
 */
package com.quatatec.get.chat.adapter;

import android.content.Context;
import android.graphics.Color;
import android.widget.LinearLayout;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.quatatec.get.chat.bean.NoticeBean;
import com.quatatec.getting.R;

import app.chat.DensityUtils;
import app.chat.ShapeUtils;
import app.chat.TimeFormatter;

public class NoticeAdapter extends BaseQuickAdapter<NoticeBean.NoticeItem, BaseViewHolder> {

    /**
     * Both values are in pixels and depend on the screen density of the context passed to the
     * constructor.
     */
    private int cardPadding;
    private int cornerRadius;

    public NoticeAdapter(Context context) {
        super(R.layout.item_notice);
        cornerRadius = DensityUtils.dp2px(context, 8.0F);
        cardPadding = DensityUtils.dp2px(context, 10.0F);
    }

    @Override
    public void convert(final BaseViewHolder helper, NoticeBean.NoticeItem item) {
        bindItem(helper, item);
    }

    protected void bindItem(final BaseViewHolder helper, final NoticeBean.NoticeItem item){
        helper.setText(R.id.tv_content, item.getMsgContent());
        helper.setText(R.id.tv_time, TimeFormatter.format(item.getCreateTime()));

        LinearLayout llCard = helper.getView(R.id.ll_card);
        int cardColor = Color.parseColor("#FFFFFF");
        // The shadow background is applied again on every bind, including recycled rows. The card
        // colour, the shadow colour and the last two arguments of 0 are the same for every notice.
        ShapeUtils.setShadowDrawable(llCard, cardColor, cornerRadius, Color.parseColor("#1A474860"), cardPadding, 0, 0);
    }

}
