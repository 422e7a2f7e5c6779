/*
 * Shows song cards in a pager that swipes sideways, and loads more cards when the user pulls
 * sideways past the end. loadData and the load-more listener both ask the presenter for cards,
 * which arrive in onCardsLoaded: the first batch builds the pager and its adapter, and later
 * batches are added to it. Events keep currentPosition and currentCard matched to the visible
 * card, and can replace that card's song with a search result. pagerAdapter stays null until the
 * first non-empty batch arrives, which is why several methods check it.
 */
package com.quatatec.get.voice.fragment;

import android.os.Bundle;
import android.view.View;
import android.widget.RelativeLayout;

import butterknife.BindView;

import com.scwang.smartrefresh.horizontal.SmartRefreshHorizontal;
import com.quatatec.commonservice.base.BaseAppFragment;
import com.quatatec.get.view.cardviewpager.TransformerVideoPager;
import com.quatatec.get.voice.adapter.VoicePublishPagerAdapter;
import com.quatatec.get.voice.bean.SearchResultBean;
import com.quatatec.get.voice.bean.VoicePublishCardBean;
import com.quatatec.get.voice.presenter.VoicePublishPresenter;
import com.quatatec.getting.R;

import java.util.ArrayList;
import java.util.List;
import java.util.Random;

import app.chat.DensityUtils;
import app.chat.EventMessage;
import app.chat.PublishCardView;
import app.chat.RoutedPage;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import app.chat.HorizontalRefreshHeader;
import com.scwang.smartrefresh.layout.listener.OnLoadMoreListener;

@RoutedPage
public class VoicePublishFragment extends BaseAppFragment<VoicePublishFragment, VoicePublishPresenter> {

    @BindView(R.id.trans_video)
    TransformerVideoPager mCardViewPager;
    private VoicePublishPagerAdapter pagerAdapter;
    @BindView(R.id.refreshLayout)
    SmartRefreshHorizontal mRefreshLayout;

    /**
     * Holds only the most recent batch, not every card the pager has shown.
     */
    private List<VoicePublishCardBean> cardList = new ArrayList<>();
    private boolean isLoadMore;

    /**
     * One of these three drawables is chosen at random for each incoming card.
     */
    public static final int[] cardBackgrounds = {R.drawable.ic_voice_publish_card_bg_one, R.drawable.ic_voice_publish_card_bg_two, R.drawable.ic_voice_publish_card_bg_thr};
    private Random random;
    /**
     * The card now in view; the pager also uses it as the tag that finds that card's
     * PublishCardView.
     */
    private VoicePublishCardBean currentCard = new VoicePublishCardBean();
    /**
     * Pager index of the visible card, set from event 10005 and read by scrollToNextCard and by
     * the card swap.
     */
    private int currentPosition;

    @Override
    public void initVariable(Bundle bundle) {
        random = new Random();
    }

    @Override
    public void initViews(View contentView, Bundle bundle) {
        hideTitleBar();
        mRefreshLayout.setEnableRefresh(false);
        mRefreshLayout.setEnableAutoLoadMore(false);
        mRefreshLayout.setRefreshHeader(new HorizontalRefreshHeader(mActivity));
    }

    /**
     * Sizes the cards from the screen. On a 1080x1920 screen, for example, a card is 864 wide and
     * 768 tall, and the refresh layout becomes full width and 768 tall. It creates pagerAdapter,
     * so it must run before setCards.
     */
    private void initCardPager() {
        int cardPagerWidth = DensityUtils.getScreenWidth() * 8 / 10;
        int cardPagerHeight = DensityUtils.getScreenHeight() * 4 / 10;
        RelativeLayout.LayoutParams lp = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, cardPagerHeight);
        mRefreshLayout.setLayoutParams(lp);
        pagerAdapter = new VoicePublishPagerAdapter(mActivity);
        mCardViewPager.setPageAdapter(pagerAdapter);
        mCardViewPager.setCardSize(cardPagerWidth, cardPagerHeight);
        mCardViewPager.setOffscreenPageLimit(2);
        mCardViewPager.setFrom(1);
    }

    @Override
    public void setListener() {
        mRefreshLayout.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore(RefreshLayout refreshLayout) {
                // Marks the request as a load-more so onCardsLoaded takes the path that adds to
                // the pager.
                isLoadMore = true;
                mPresenter.loadLoveList(mActivity);
            }
        });
    }

    @Override
    public void loadData() {
        isLoadMore = false;
        mPresenter.loadLoveList(mActivity);
    }

    @Override
    public int getLayoutResId() {
        return R.layout.fragment_voice_publish_layout;
    }

    /**
     * Each card gets index random.nextInt(3), a value from 0 to 2, which selects one of the three
     * backgrounds. A null or empty batch changes nothing, except that a load-more is then closed
     * with false.
     */
    public void onCardsLoaded(List<VoicePublishCardBean> cards) {
        if (cards != null && cards.size() > 0) {
            for (int i = 0; i < cards.size(); i++) {
                VoicePublishCardBean card = cards.get(i);
                card.setCardBg(cardBackgrounds[random.nextInt(cardBackgrounds.length)]);
            }
            this.cardList = cards;
            // currentCard becomes the first card of this batch only when the pager is built; a
            // load-more keeps the visible card.
            if (!isLoadMore || pagerAdapter == null) {
                this.currentCard = cards.get(0);
                this.currentPosition = 0;
                initCardPager();
                pagerAdapter.setCards(cards, 1);
            } else {
                if (pagerAdapter != null) {
                    pagerAdapter.appendCards(cards, 1);
                }
            }
            if (isLoadMore) {
                // Closes the load-more spinner only after the new cards are in the adapter.
                mRefreshLayout.finishLoadMore();
            }
        } else {
            if (isLoadMore) {
                mRefreshLayout.finishLoadMore(false);
                mRefreshLayout.setEnableLoadMore(false);
            }
        }
    }

    @Override
    public void onReceiveEvent(EventMessage event) {
        // Code 10005 carries the new pager position as an int; the card at that position is read
        // back from the adapter.
        if (event.getCode() == 10005) {
            currentPosition = (int) event.getData();
            currentCard = pagerAdapter.getCard(currentPosition);
        } else if (event.getCode() == 10008) {
            // Code 10008 carries a search result; a null payload is ignored.
            if (event.getData() == null) return;
            if (pagerAdapter != null) {
                SearchResultBean.SearchResultItem searchItem = (SearchResultBean.SearchResultItem) event.getData();
                VoicePublishCardBean voicePublishCardBean = new VoicePublishCardBean();
                // The new card keeps the current card's background, so the visible card changes
                // its song but keeps its look.
                voicePublishCardBean.setCardBg(currentCard.getCardBg());
                voicePublishCardBean.setDivCode(searchItem.getDivCode());
                voicePublishCardBean.setContentType(searchItem.getContentType());
                voicePublishCardBean.setSongName(searchItem.getSongName());
                voicePublishCardBean.setSinger(searchItem.getSinger());
                voicePublishCardBean.setTitle(searchItem.getTitle());
                voicePublishCardBean.setCurrPart(searchItem.getCurrPart());
                voicePublishCardBean.setNextPart(searchItem.getNextPart());
                voicePublishCardBean.setLetter(searchItem.getLetter());
                voicePublishCardBean.setBizCode(searchItem.getBizCode());
                // The view is found with the old card as its tag, so this lookup must happen
                // before currentCard is replaced below.
                PublishCardView cardView = mCardViewPager.findViewWithTag(currentCard);
                cardView.setData(voicePublishCardBean);
                // Both the visible view and the adapter's slot are updated, so the replaced card
                // still shows if the page is recreated.
                pagerAdapter.setCard(currentPosition, voicePublishCardBean);
                currentCard = voicePublishCardBean;
            }
        }
    }

    public VoicePublishCardBean getCurrentCard() {
        return currentCard;
    }

    public void setScrollEnabled(boolean enabled) {
        if (mCardViewPager != null) {
            mCardViewPager.setScrollAble(enabled);
        }
    }

    /**
     * Moves only when a next card exists. With 5 cards and currentPosition 4, the test is 5 > 5,
     * which is false, so the pager stays where it is.
     */
    public void scrollToNextCard() {
        if (mCardViewPager != null && pagerAdapter != null) {
            if (pagerAdapter.getCount() > currentPosition + 1) {
                mCardViewPager.setCurItem(currentPosition + 1);
            }
        }
    }
}
