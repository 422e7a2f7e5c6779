/*
 * Pages through publish cards, creating a PublishCardView for each page and recycling its cover
 * when the pager drops it. The adapter owns its card list: setCards replaces the contents,
 * addCards appends to them. Both record the index that is passed to every card view created
 * afterwards. setCard changes the list without notifying the pager, so a page already built keeps
 * its old view until it is recreated.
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

public class SingPublishPageAdapter extends PagerAdapter {

  private List<VoicePublishCardBean> cards;

  private Context context;

  private int currentIndex;

  public SingPublishPageAdapter(Context context) {
    this.context = context;
  }

  public void setCards(List<VoicePublishCardBean> cards, int index) {
    this.currentIndex = index;
    // Clears and refills the adapter's own list instead of keeping the caller's, so later changes
    // to the caller's list do not show up here.
    if (this.cards != null) this.cards.clear();
    if (this.cards == null) this.cards = new ArrayList<>();
    this.cards.addAll(cards);

    notifyDataSetChanged();
  }

  public void addCards(List<VoicePublishCardBean> cards, int index) {
    this.currentIndex = index;
    // Requires setCards to have run first, since the list is created only there.
    this.cards.addAll(cards);
    notifyDataSetChanged();
  }

  public VoicePublishCardBean getCard(int position) {
    return cards.get(position);
  }

  public void setCard(int position, VoicePublishCardBean card) {
    cards.set(position, card);
  }

  @Override
  public int getCount() {
    return cards == null ? 0 : cards.size();
  }

  @Override
  public Object instantiateItem(ViewGroup container, int position) {
    // The modulo maps the position into the list; with three cards, position 4 shows card 1.
    position %= cards.size();
    VoicePublishCardBean card = cards.get(position);
    PublishCardView cardView = new PublishCardView(context, currentIndex);
    cardView.setData(card);
    container.addView(cardView);
    return cardView;
  }

  @Override
  public void destroyItem(ViewGroup container, int position, Object object) {
    if (object instanceof PublishCardView) {
      ((PublishCardView) object).recycleCover();
    }
    container.removeView((View) object);
  }

  @Override
  public boolean isViewFromObject(View view, Object object) {
    return view == object;
  }

}
