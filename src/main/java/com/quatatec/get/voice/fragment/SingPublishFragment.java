/*
 * Shows singing-challenge cards in a horizontal card pager with load-more paging. loadData asks
 * the presenter for page 1, and setCards receives each batch: the first builds the pager, and
 * later ones are appended after a load-more. Pager events update the current position and card. A
 * search-result event swaps the current card's content in place while keeping its background.
 */
package com.quatatec.get.voice.fragment;

import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import butterknife.BindView;

import com.scwang.smartrefresh.horizontal.SmartRefreshHorizontal;
import com.quatatec.commonservice.base.BaseAppFragment;
import com.quatatec.get.view.cardviewpager.TransformerVideoPager;
import com.quatatec.get.voice.adapter.SingPublishPageAdapter;
import com.quatatec.get.voice.bean.SearchResultBean;
import com.quatatec.get.voice.bean.VoicePublishCardBean;
import com.quatatec.get.voice.presenter.SingPublishPresenter;
import com.quatatec.getting.R;

import java.util.List;
import java.util.Random;

import com.scwang.smartrefresh.layout.api.RefreshLayout;
import app.chat.HorizontalRefreshHeader;
import com.scwang.smartrefresh.layout.listener.OnLoadMoreListener;
import app.chat.RoutedPage;
import app.chat.EventMessage;
import app.chat.DensityUtils;
import app.chat.PublishCardView;

@RoutedPage
public class SingPublishFragment extends BaseAppFragment<SingPublishFragment,SingPublishPresenter> {

    @BindView(R.id.trans_video)
    TransformerVideoPager mCardViewPager;
    @BindView(R.id.refreshLayout)
    SmartRefreshHorizontal mRefreshLayout;
    /**
     * random.nextInt(3) picks one of these for each card.
     */
    public static final int[] cardBgResIds = {
         R.drawable.ic_voice_publish_card_bg_one, R.drawable.ic_voice_publish_card_bg_two, R.drawable.ic_voice_publish_card_bg_thr
    };

    private VoicePublishCardBean currentCard = new VoicePublishCardBean();
    private SingPublishPageAdapter pageAdapter;
    /**
     * Starts at 1 and is incremented before each load-more request.
     */
    private int pageIndex = 1;
    private Random random;
    /**
     * Set by each load-more and cleared by loadData; while it is set and the pager exists, a batch
     * goes to addCards and initPager does not run again.
     */
    private boolean loadingMore;
    /**
     * Updated by event 10004; scrollToNextPage and the card replacement both rely on it.
     */
    private int currentPosition;
    @Override
    public void initVariable(Bundle savedInstanceState) {
        random = new Random();
    }

    @Override
    public void initViews(View view, Bundle savedInstanceState) {
        hideTitleBar();
        mRefreshLayout.setEnableRefresh(false);
        mRefreshLayout.setEnableAutoLoadMore(false);
        mRefreshLayout.setRefreshHeader(new HorizontalRefreshHeader(mActivity));
    }

    private void initPager(){
        // The card is 80% of the screen width and 40% of its height; for example, 1080×1920 gives
        // 864×768.
        int width = DensityUtils.getScreenWidth()*8/10;
        int height = DensityUtils.getScreenHeight()*4/10;

        // The refresh layout spans the full width and matches the card height.
        RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,height);

        mRefreshLayout.setLayoutParams(layoutParams);
        pageAdapter = new SingPublishPageAdapter(mActivity);
        mCardViewPager.setPageAdapter(pageAdapter);
        mCardViewPager.setCardSize(width,height);
        mCardViewPager.setOffscreenPageLimit(2);
        mCardViewPager.setFrom(0);
    }

    @Override
    public void setListener() {
        mRefreshLayout.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore(RefreshLayout refreshLayout) {
                // The flag must be set before the request so that setCards appends instead of
                // rebuilding the pager.
                loadingMore = true;
                pageIndex++;
                mPresenter.loadSingList(pageIndex);
            }
        });
    }

    @Override
    public int getLayoutResId() {
        return R.layout.fragment_voice_publish_layout;
    }

    @Override
    public void loadData() {
        loadingMore = false;
        mPresenter.loadSingList(pageIndex);
    }

    public void setCards(List<VoicePublishCardBean> cardList){
        if(cardList != null && cardList.size() > 0){
            for(int i=0;i<cardList.size();i++){
                VoicePublishCardBean card = cardList.get(i);
                // Each card gets its own random background, so neighbouring cards may share one.
                card.setCardBg(cardBgResIds[random.nextInt(cardBgResIds.length)]);
            }
            // Only the first batch sets currentCard; a load-more keeps the card being viewed.
            if(!loadingMore || pageAdapter == null){
                currentCard = cardList.get(0);
                currentPosition = 0;
                // initPager creates pageAdapter, so it must run before setCards is called on it.
                initPager();
                pageAdapter.setCards(cardList,0);
            }else{
                if(pageAdapter != null){
                    pageAdapter.addCards(cardList,0);
                }
                mRefreshLayout.finishLoadMore();
            }
        }else{
            // An empty first page leaves the pager unbuilt; an empty load-more calls b(false).
            if(loadingMore){
                mRefreshLayout.finishLoadMore();
                mRefreshLayout.setEnableLoadMore(false);
            }
        }
    }

    @Override
    public void onReceiveEvent(EventMessage event) {
        if(event.getCode() == 10004){
            // The event data must be an Integer page position.
            currentPosition = (Integer) event.getData();
            currentCard = pageAdapter.getCard(currentPosition);
        } else if(event.getCode() == 10007){
            if(event.getData() == null)
                return;
            if(pageAdapter == null)
                return;
            SearchResultBean.SearchResultItem item = (SearchResultBean.SearchResultItem) event.getData();
            VoicePublishCardBean card = new VoicePublishCardBean();
            // Every other field comes from the search result; the background is copied so the card
            // keeps its look.
            card.setCardBg(currentCard.getCardBg());
            card.setDivCode(item.getDivCode());
            card.setContentType(item.getContentType());
            card.setSongName(item.getSongName());
            card.setSinger(item.getSinger());
            card.setTitle(item.getTitle());
            card.setCurrPart(item.getCurrPart());
            card.setNextPart(item.getNextPart());
            card.setLetter(item.getLetter());
            card.setBizCode(item.getBizCode());
            // The view is found by using the old currentCard as its tag, so this lookup must
            // happen before currentCard is replaced below.
            PublishCardView view = (PublishCardView) mCardViewPager.findViewWithTag(currentCard);
            view.setData(card);
            pageAdapter.setCard(currentPosition,card);
            currentCard = card;
        }
    }

    public VoicePublishCardBean getCurrentCard(){
        return currentCard;
    }

    public void setScrollable(boolean isScroll){
        if(mCardViewPager != null){
            mCardViewPager.setScrollAble(isScroll);
        }
    }

    public void scrollToNextPage(){
        if(mCardViewPager != null && pageAdapter != null){
            int count = pageAdapter.getCount();
            // Moves only if another page exists: with 5 cards and position 4, the check 5 > 5
            // fails and nothing happens.
            if(count > (currentPosition+1)){
                mCardViewPager.setCurItem(currentPosition+1);
            }
        }
    }
}
