/*
 * Binds background-card items into square grid cells, loading each item's backgroundCard into an
 * image view and outlining the cell with a border only when the item is selected.
 */
package com.quatatec.get.mine.adapter;

import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.quatatec.get.mine.bean.BackgroundCardBean;
import com.quatatec.getting.R;

import app.chat.ImageLoader;
import app.chat.DensityUtils;

public class ChangeBackgroundAdapter extends BaseQuickAdapter {

    /**
     * Built once in the constructor and shared by both views of every row, so all cells get the
     * same width and height.
     */
    private RelativeLayout.LayoutParams layoutParams;

    @Override
    public void convert(BaseViewHolder helper, Object item) {
        BackgroundCardBean.BackgroundCardItem bean = (BackgroundCardBean.BackgroundCardItem) item;
        bindItem(helper,bean);
    }

    public ChangeBackgroundAdapter(){
        super(R.layout.item_change_bg_layout);
        // Screen width minus two 12 dp and two 6 dp spans, divided by three with integer division;
        // at 1080 px and 3x density: (1080 - 72 - 36) / 3 = 324.
        int itemWidth = (DensityUtils.getScreenWidth() - 2 * DensityUtils.dp2px(12.0F) - 2 * DensityUtils.dp2px(6.0F)) / 3;

        layoutParams = new RelativeLayout.LayoutParams(itemWidth,itemWidth);
    }

    protected void bindItem(BaseViewHolder helper, BackgroundCardBean.BackgroundCardItem entity) {
        ImageView ivPic = (ImageView) helper.getView(R.id.iv_pic);
        RelativeLayout rlBg = (RelativeLayout) helper.getView(R.id.rl_bg);

        ivPic.setLayoutParams(layoutParams);
        rlBg.setLayoutParams(layoutParams);

        ImageLoader.load(entity.getBackgroundCard(),ivPic);
        if (entity.isSelected()){
            rlBg.setBackgroundResource(R.drawable.stroke_change_border_bg_4dp);
        }else {
            // Resetting to 0 clears a border that a recycled row kept from an earlier selected
            // item.
            rlBg.setBackgroundResource(0);
        }
    }
}
