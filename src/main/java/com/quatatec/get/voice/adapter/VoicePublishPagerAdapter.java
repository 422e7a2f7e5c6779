/*
 * Shows a list of VoicePublishCardBean as pages, building a new PublishCardView with the current
 * mode for each page the pager asks for. setCards replaces the list, appendCards extends it, and
 * both refresh the pager.
 */
package com.quatatec.get.voice.adapter;

import android.content.Context;
import android.support.v4.view.PagerAdapter;
import android.view.View;
import android.view.ViewGroup;

import com.quatatec.get.voice.bean.VoicePublishCardBean;

import java.util.ArrayList;
import java.util.List;

import app.chat.PublishCardView;

/**
 * description: 语音发布卡片页面适配器
 */
public class VoicePublishPagerAdapter extends PagerAdapter {
    private List<VoicePublishCardBean> cards;
    private Context context;
    //传给卡片视图的模式
    private int mode;
    public VoicePublishPagerAdapter(Context context) {
        this.context = context;
    }

    /**
     * The list object is created on the first call and reused after that. The mode only affects
     * pages created after this call.
     */
    public void setCards(List<VoicePublishCardBean> cards, int mode) {
        this.mode = mode;
        if (this.cards != null) {
            this.cards.clear();
        }
        if (this.cards == null) {
            this.cards = new ArrayList<>();
        }
        this.cards.addAll(cards);
        notifyDataSetChanged();
    }

    public void appendCards(List<VoicePublishCardBean> cards, int mode) {
        this.mode = mode;
        // cards is null until setCards has run, so this must not be called first.
        this.cards.addAll(cards);
        notifyDataSetChanged();
    }

    public VoicePublishCardBean getCard(int position) {
        return cards.get(position);
    }

    public void setCard(int position, VoicePublishCardBean bean) {
        // The pager is not notified, so a page already created keeps showing the old bean.
        cards.set(position, bean);
    }

    @Override
    public int getCount() {
        return cards == null ? 0 : cards.size();
    }

    @Override
    public boolean isViewFromObject(View view, Object o) {
        return view == o;
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        // getCount returns the list size, so positions stay below it. An empty list would make the
        // modulo throw ArithmeticException.
        final int newPosition = position % cards.size();
        VoicePublishCardBean bean = cards.get(newPosition);
        PublishCardView view = new PublishCardView(context, mode);
        view.setData(bean);
        container.addView(view);
        return view;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        if (object instanceof PublishCardView) {
            ((PublishCardView) object).recycleCover();
        }
        container.removeView((View) object);
    }
}
