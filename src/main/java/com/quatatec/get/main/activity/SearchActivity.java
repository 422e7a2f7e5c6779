/*
 * Runs a user search screen that switches between a recommendation panel and a result list; the
 * panel holds search history, hot words, hot anchors and voice users. loadData asks the presenter
 * for the default hint word and the recommendations, and draws the local history. The presenter
 * answers through setSearchHint, showRecommend, showSearchResult and onSearchError. Typing updates
 * a colored hint line, and clearing the text brings the panel back. Submitting a keyword records
 * it in history, capped at ten with the oldest dropped, and asks the presenter for matching users;
 * the keyword is kept so pull-to-refresh can repeat it.
 */
package com.quatatec.get.main.activity;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.os.IBinder;
import android.support.constraint.ConstraintLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.util.Log;
import android.view.MotionEvent;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.quatatec.commonservice.base.BaseAppActivity;
import com.quatatec.commonservice.widget.CommonSearchView;
import com.quatatec.commonservice.widget.FlowSimpleView;
import com.quatatec.get.main.bean.HistoryWordsBean;
import com.quatatec.get.main.bean.SearchRecommendBean;
import com.quatatec.get.main.bean.SearchUserBean;
import com.quatatec.get.main.bean.SearchUserListBean;
import com.quatatec.get.main.bean.SearchWord;
import com.quatatec.get.main.bean.SearchWordsBean;
import com.quatatec.get.main.presenter.SearchPresenter;
import com.quatatec.get.model.shumei.http.NetUtil;
import com.quatatec.getting.R;

import java.util.ArrayList;
import java.util.List;

import app.chat.AppContextHolder;
import app.chat.ClickUtils;
import app.chat.SearchHotAnchorViews;
import app.chat.SearchHotVoiceViews;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;
import app.chat.PageRouter;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import app.chat.SearchHistoryStore;
import app.chat.SearchResultAdapter;
import app.chat.ToastUtils;
import app.chat.LoginSession;

/**
 * 搜索 Activity
 */

public class SearchActivity extends BaseAppActivity<SearchActivity, SearchPresenter> implements CommonSearchView.SearchMenuListener {

    @BindView(R.id.content_history)
    ConstraintLayout mLayoutHistory;
    @BindView(R.id.flow_view_history)
    FlowSimpleView mFlowHistory;
    @BindView(R.id.content_history_empty)
    ConstraintLayout mContentHistoryEmpty;
    @BindView(R.id.content_search_hot)
    ConstraintLayout mLayoutSearchHot;
    @BindView(R.id.flow_view_hot)
    FlowSimpleView mFlowSimpleViewHot;
    @BindView(R.id.content_hot_live_user)
    ConstraintLayout mHotLiveUser;
    @BindView(R.id.ll_live_user)
    LinearLayout mLLLiveUsers;
    @BindView(R.id.content_hot_voice_user)
    ConstraintLayout mHotVoiceUser;
    @BindView(R.id.ll_voice_user)
    LinearLayout mLLVoiceUser;

    @BindView(R.id.search_view)
    CommonSearchView mCommonSearchView;

    @BindView(R.id.txt_search_hint)
    TextView mTxtSearchHint;

    @BindView(R.id.recycler_view)
    RecyclerView mRecyclerView;
    @BindView(R.id.view_search)
    ConstraintLayout mViewSearch;
    @BindView(R.id.view_search_recommend)
    LinearLayout mViewSearchRecommend;
    @BindView(R.id.refreshLayout)
    SmartRefreshLayout mSmartRefreshLayout;

    /**
     * setKeyword is called on this adapter before every search request, so the current keyword is
     * set by the time results are added.
     */
    private SearchResultAdapter resultAdapter;

    /**
     * Set only by a typed search, not by history taps, so a refresh repeats the last typed search.
     */
    private String keyword; //用于下拉刷新

    /**
     * Holds the default word and its url from the presenter; onSearch uses the url when the box is
     * empty but a hint is showing.
     */
    private SearchWordsBean searchHintBean;

    @Override
    public int getLayoutResId() {
        return R.layout.activity_search;
    }

    @Override
    public void initVariable(Intent intent) {

    }

    @Override
    public void initViews(Bundle savedInstanceState) {
        hideTitleBar();
        mSmartRefreshLayout.setHeaderHeight(50.0F);
        LinearLayoutManager layoutManager = new LinearLayoutManager(mContext);
        mRecyclerView.setLayoutManager(layoutManager);
        resultAdapter = new SearchResultAdapter(mContext);
        mRecyclerView.setAdapter(resultAdapter);
    }

    @Override
    public void setListener() {
        mCommonSearchView.setOnSearchMenuListener(this);
        mSmartRefreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshLayout) {
                String userId = LoginSession.getUid();
                // Before any typed search the keyword is empty, so the request is skipped, but the
                // spinner is still stopped.
                if (!TextUtils.isEmpty(keyword)) {
                    mPresenter.searchUsers(keyword, userId);
                }
                // Ends the refresh at once instead of waiting for the reply; results arrive
                // separately through showSearchResult.
                mSmartRefreshLayout.finishRefresh();
            }
        });
    }

    @Override
    public void loadData() {
        String userId = LoginSession.getUid();
        mPresenter.loadSearchWords(userId);
        mPresenter.loadRecommend(userId);

        HistoryWordsBean historyWordsBean = SearchHistoryStore.loadHistory(mContext);
        // History is stored oldest first, because onSearch appends new words and evicts index 0,
        // so it is copied in reverse to show the newest word first: stored [a, b, c] shows as c,
        // b, a.
        List<String> wordsList = historyWordsBean.list;
        if (wordsList.size() > 0) {
            mLayoutHistory.setVisibility(View.VISIBLE);
            List<String> words = new ArrayList<>();
            for (int i = wordsList.size() - 1; i >= 0; i--) {
                words.add(wordsList.get(i));
            }
            mFlowHistory.setData(words);
            // The shown list is passed along so selectHistoryWord can map the tapped position back
            // to a word.
            mFlowHistory.setOnSelectListener((position, item) -> selectHistoryWord(words, userId, position, item));
        } else {
            mLayoutHistory.setVisibility(View.GONE);
        }
    }

    /**
     * Reloads history from the store and rebuilds the shown list in the same newest-first order,
     * so the tapped position picks the word on screen; if the store is empty, the previous list is
     * kept. An out-of-range position does nothing. This search neither adds to history nor updates
     * keyword.
     */
    private void selectHistoryWord(List<String> words, String userId, int position, TextView item) {
        HistoryWordsBean historyWordsBean = SearchHistoryStore.loadHistory(mContext);
        List<String> wordsList = historyWordsBean.list;
        if (wordsList.size() > 0) {
            words.clear();
            for (int i = wordsList.size() - 1; i >= 0; i--) {
                words.add(wordsList.get(i));
            }
        }
        if (words.size() > 0) {
            if (position < words.size()) {
                String keywords = words.get(position);
                mCommonSearchView.setTextTitle(keywords);
                resultAdapter.setKeyword(keywords);
                mPresenter.searchUsers(keywords, userId);
            }
        }

    }

    @OnClick({R.id.img_back, R.id.ib_history_del})
    public void onClick(View view) {
        // Deleting only clears the store and hides the section; the flow view keeps its old words
        // until it is filled again.
        switch (view.getId()) {
            case R.id.img_back:
                finish();
                break;
            case R.id.ib_history_del:
                SearchHistoryStore.clearHistory(mContext);
                mLayoutHistory.setVisibility(View.GONE);
                break;
        }
    }

    public void onSearchHint(View searchText) {
    }

    @Override
    public void onTextCleared() {
        // The hint line is reset only while it is showing.
        if (mTxtSearchHint.getVisibility() == View.VISIBLE) {
            mTxtSearchHint.setText("");
            mTxtSearchHint.setVisibility(View.INVISIBLE);
        }

        // History is redrawn before the panel reappears, so words searched since loading are
        // included.
        if (mViewSearchRecommend.getVisibility() != View.VISIBLE) {
            showHistory();
            mViewSearchRecommend.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Unlike loadData, this leaves the section's visibility untouched when the store is empty.
     */
    private void showHistory() {
        HistoryWordsBean historyWordsBean = SearchHistoryStore.loadHistory(mContext);
        List<String> wordsList = historyWordsBean.list;
        if (wordsList.size() > 0) {
            mLayoutHistory.setVisibility(View.VISIBLE);
            List<String> words = new ArrayList<>();
            for (int i = wordsList.size() - 1; i >= 0; i--) {
                words.add(wordsList.get(i));
            }
            mFlowHistory.setData(words);
            mFlowHistory.setOnSelectListener((position, item) -> selectHistoryWord(words, LoginSession.getUid(), position, item));
        }
    }

    @Override
    public void onTextChanged(String hint) {
        // An empty string is handled as a clear.
        if (hint.length() == 0) {
            onTextCleared();
        } else {
            if (mTxtSearchHint.getVisibility() != View.VISIBLE) {
                mTxtSearchHint.setVisibility(View.VISIBLE);
            }
            // Puts the typed text into the hint template, then colors everything after the first
            // colon. If the formatted text has no colon, indexOf gives -1, the span starts at 0
            // and the whole line is colored.
            String hinText = String.format(getString(R.string.msg_search_hint), hint);
            SpannableString spannableString = new SpannableString(hinText);
            ForegroundColorSpan colorSpan = new ForegroundColorSpan(Color.parseColor("#1DE5DA"));
            spannableString.setSpan(colorSpan, hinText.indexOf(":") + 1, hinText.length(), Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
            mTxtSearchHint.setText(spannableString);
        }
    }

    @Override
    public void onSearch(String keywords) {
        // Three outcomes: nothing typed and no hint shows a toast; nothing typed but a hint
        // present opens the hint's url; typed text runs a search.
        String searchHint = mCommonSearchView.getTextHint();
        if (TextUtils.isEmpty(keywords) && TextUtils.isEmpty(searchHint)) {
            ToastUtils.show(getString(R.string.msg_hint_serach_conent_empty));
        } else {
            if (TextUtils.isEmpty(keywords) && !TextUtils.isEmpty(searchHint)) {
                PageRouter.openUrl(mContext, searchHintBean.url);
            } else {
                // The repeat-tap guard applies only to typed searches.
                if (ClickUtils.isFastClick()) return;
                this.keyword = keywords;
                HistoryWordsBean historyWordsBean = SearchHistoryStore.loadHistory(mContext);
                List<String> wordsList = historyWordsBean.list;
                // The match is exact and case-sensitive; a word already stored keeps its old
                // position and history is not saved again.
                boolean isWordExist = false;
                for (String word : wordsList) {
                    if (word.equals(keywords)) {
                        isWordExist = true;
                        break;
                    }
                }
                // Caps history at ten: with ten stored and a new word, index 0 (the oldest) is
                // removed and the new word appended, leaving ten.
                if (wordsList.size() >= 10 && !isWordExist) {
                    wordsList.remove(0);
                }
                if (!isWordExist) {
                    wordsList.add(keywords);
                    SearchHistoryStore.saveHistory(mContext, historyWordsBean);
                }

                String userId = LoginSession.getUid();
                resultAdapter.setKeyword(keywords);
                mPresenter.searchUsers(keywords, userId);
            }
        }
    }

    public void showRecommend(SearchRecommendBean searchRecommendBean) {
        // With no recommendations, the panel and search box are still made visible.
        if (searchRecommendBean == null) {
            mViewSearchRecommend.setVisibility(View.VISIBLE);
            mCommonSearchView.setVisibility(View.VISIBLE);

        } else {
            List<SearchWord> searchWords = searchRecommendBean.searchWords;
            // Each of the three recommendation sections is hidden when its list is empty and
            // filled otherwise.
            if (searchWords.size() == 0) {
                mLayoutSearchHot.setVisibility(View.GONE);
            } else {
                mLayoutSearchHot.setVisibility(View.VISIBLE);
                List<String> searchWordList = new ArrayList<>();
                for (SearchWord word : searchWords) {
                    searchWordList.add(word.word);
                }
                mFlowSimpleViewHot.setData(searchWordList);
                // Tapping a hot word opens its url rather than searching; position indexes the
                // same searchWords list the labels were built from.
                mFlowSimpleViewHot.setOnSelectListener((position, itemView) -> openSearchWordUrl(searchWords, position, itemView));
            }

            if (searchRecommendBean.hotAnchor.size() == 0) {
                mHotLiveUser.setVisibility(View.GONE);
            } else {
                mHotLiveUser.setVisibility(View.VISIBLE);
                SearchHotAnchorViews.populateHotAnchors(mContext, mLLLiveUsers, searchRecommendBean.hotAnchor);
            }

            if (searchRecommendBean.hotVoice.size() == 0) {
                mHotVoiceUser.setVisibility(View.GONE);
            } else {
                mHotVoiceUser.setVisibility(View.VISIBLE);
                SearchHotVoiceViews.populateHotVoices(mContext, mLLVoiceUser, searchRecommendBean.hotVoice);
            }
        }
    }

    private void openSearchWordUrl(List<SearchWord> searchWords, int position, TextView item) {
        PageRouter.openUrl(mContext, searchWords.get(position).url);
    }

    public void showSearchResult(SearchUserListBean userListBean) {
        int size = userListBean.getSizeCount();
        Log.e("5555555", "SearchPresenter onSuccess size" + size);
        // A non-empty result swaps the panel for the list. An empty one shows the panel with its
        // no-result section and refreshed history.
        if (size > 0) {
            mTxtSearchHint.setVisibility(View.GONE);
            mViewSearchRecommend.setVisibility(View.GONE);
            mViewSearch.setVisibility(View.VISIBLE);
        } else {
            mViewSearchRecommend.setVisibility(View.VISIBLE);
            mContentHistoryEmpty.setVisibility(View.VISIBLE);
            mTxtSearchHint.setVisibility(View.INVISIBLE);
            mViewSearch.setVisibility(View.INVISIBLE);
            showHistory();
        }
        // Old results are removed first, so each search replaces the list rather than adding to
        // it.
        resultAdapter.clearResults();
        List<SearchUserBean> searchUsers = SearchUserListBean.bulidCollection(userListBean);
        if (searchUsers.size() > 0) {
            // When there are results, one extra item of type 4 is appended after the users and
            // load-more is turned off, so the list ends with that item instead of paging.
            SearchUserBean item = new SearchUserBean();
            item.itemType = 4;
            searchUsers.add(item);
            mSmartRefreshLayout.setEnableLoadMore(false);
        }
        resultAdapter.addResults(searchUsers);
    }

    public void setSearchHint(SearchWordsBean searchWordsBean) {
        // A null reply keeps the previous hint and url.
        if(searchWordsBean == null){
            return;
        }
        this.searchHintBean = searchWordsBean;
        mCommonSearchView.setTextHint(searchWordsBean.defaultWord);
    }

    public void onSearchError(String message, String code) {
        // With no network the empty view is shown; otherwise the error view is shown.
        if (!NetUtil.isConnected(mContext)) {
            showEmptyView();

        } else {
            showErrorView();
        }
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        try {
            // On each new touch, if a text field has focus and the touch lands outside it, the
            // keyboard is closed before the event is passed on.
            if (ev.getAction() == MotionEvent.ACTION_DOWN) {
                View v = getCurrentFocus();
                if (shouldHideKeyboard(v, ev)) {
                    hideKeyboard(v.getWindowToken());
                }
            }
            return super.dispatchTouchEvent(ev);
        } catch (Exception e) {
            return false;
        }
    }

    /**
     * Compares the touch with the focused field's bounds in window coordinates, edges exclusive. A
     * field at left 20 and top 100, 300 wide and 40 tall, spans x 20 to 320 and y 100 to 140, so a
     * touch at (50, 200) returns true and one at (50, 120) returns false. Null and non-text views
     * return false.
     */
    protected boolean shouldHideKeyboard(View v, MotionEvent event) {
        if ((v != null) && (v instanceof EditText)) {
            int[] location = {0, 0};
            v.getLocationInWindow(location);
            int left = location[0];
            int top = location[1];
            int bottom = top + v.getHeight();
            int right = left + v.getWidth();
            return !((event.getX() > left) && (event.getX() < right)
                    && (event.getY() > top) && (event.getY() < bottom));
        }
        return false;
    }

    private void hideKeyboard(IBinder token) {
        if (token != null) {
            InputMethodManager in = (InputMethodManager) AppContextHolder.getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
            // HIDE_NOT_ALWAYS keeps the keyboard open if it was shown with SHOW_FORCED.
            in.hideSoftInputFromWindow(token, InputMethodManager.HIDE_NOT_ALWAYS);
        }
    }
}
