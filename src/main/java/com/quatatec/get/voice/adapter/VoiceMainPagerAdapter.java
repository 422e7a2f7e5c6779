/*
 * Pages through voice cards, building a new VoiceCardView at the constructor's fixed width and
 * height for each page and forwarding its clicks to the CardClickListener. setCards and addCards
 * change the adapter's own list and then call notifyDataSetChanged. Because getItemPosition
 * returns POSITION_NONE, every live page is then destroyed and rebuilt, and destroyItem releases
 * each card view before removing it.
 */
package com.quatatec.get.voice.adapter;

import android.content.Context;
import android.support.v4.view.PagerAdapter;
import android.view.View;
import android.view.ViewGroup;

import com.quatatec.get.voice.bean.VoiceCardBean;

import java.util.ArrayList;
import java.util.List;

import app.chat.VoiceCardView;

/**
 *@description：卡片主页pager
 */

public class VoiceMainPagerAdapter extends PagerAdapter {

    private Context context;
    private CardClickListener cardListener;
    private int cardWidth;
    private int cardHeight;
    private List<VoiceCardBean> cards;
    public VoiceMainPagerAdapter(Context context, int cardWidth, int cardHeight) {
        this.context = context;
        this.cardWidth = cardWidth;
        this.cardHeight = cardHeight;
    }

    public void setCardListener(CardClickListener listener) {
        cardListener = listener;
    }

    /**
     * Copies the items into a list the adapter owns, created on the first call and emptied on
     * later ones, so the caller's list can change without affecting the pager.
     */
    public void setCards(List<VoiceCardBean> cards) {
        if (this.cards != null) {
            this.cards.clear();
        }
        if (this.cards == null) {
            this.cards = new ArrayList<>();
        }
        this.cards.addAll(cards);
        notifyDataSetChanged();
    }

    public void addCards(List<VoiceCardBean> cards) {
        // Appends to the list created by setCards, so setCards must be called first.
        this.cards.addAll(cards);
        notifyDataSetChanged();
    }

    public VoiceCardBean getCard(int index) {
        return cards.get(index);
    }

    @Override
    public int getCount() {
        return cards == null ? 0 : cards.size();
    }

    @Override
    public int getItemPosition(Object object) {
        return POSITION_NONE;
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        VoiceCardBean card = cards.get(position);
        VoiceCardView cardView = new VoiceCardView(context, cardWidth, cardHeight);
        cardView.bind(card, position, new VoiceCardView.OnCardClickListener() {
            @Override
            public void onCardClick(VoiceCardBean clickedCard, int pos) {
                // The listener is read at click time, so setCardListener must have been called
                // before any card is tapped.
                cardListener.onCardClick(clickedCard, pos);
            }
        });
        container.addView(cardView);
        return cardView;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        if (object instanceof VoiceCardView) {
            ((VoiceCardView) object).release();
        }
        container.removeView((View) object);
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        return view == object;
    }

    public interface CardClickListener {
        void onCardClick(VoiceCardBean card, int position);
    }
}
