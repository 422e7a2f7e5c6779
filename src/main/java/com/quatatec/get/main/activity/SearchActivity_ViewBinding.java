/*
 * Binds the fifteen annotated views of SearchActivity by id into its fields. Taps on the
 * history-delete button and on the back arrow both go to the same onClick, which tells them apart
 * by view id. unbind undoes this exactly once: it nulls every field and detaches both listeners,
 * and a second call throws.
 */
package com.quatatec.get.main.activity;

import android.support.constraint.ConstraintLayout;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.quatatec.commonservice.widget.CommonSearchView;
import com.quatatec.commonservice.widget.FlowSimpleView;
import com.quatatec.getting.R;

public class SearchActivity_ViewBinding implements Unbinder {
  /**
   * Cleared by unbind; a null value marks the bindings as already released.
   */
  private SearchActivity target;

  /**
   * Kept only so unbind can detach the listener set on this view.
   */
  private View viewHistoryDel;

  private View viewBack;

  public SearchActivity_ViewBinding(final SearchActivity target, View source) {
    this.target = target;

    View view;
    // Each lookup fails at bind time if the id is missing from the layout or the view has another
    // type, so a layout change shows up here rather than as a null field later.
    target.mLayoutHistory = Utils.findRequiredViewAsType(source, R.id.content_history, "field 'mLayoutHistory'", ConstraintLayout.class);
    target.mFlowHistory = Utils.findRequiredViewAsType(source, R.id.flow_view_history, "field 'mFlowHistory'", FlowSimpleView.class);
    target.mContentHistoryEmpty = Utils.findRequiredViewAsType(source, R.id.content_history_empty, "field 'mContentHistoryEmpty'", ConstraintLayout.class);
    target.mLayoutSearchHot = Utils.findRequiredViewAsType(source, R.id.content_search_hot, "field 'mLayoutSearchHot'", ConstraintLayout.class);
    target.mFlowSimpleViewHot = Utils.findRequiredViewAsType(source, R.id.flow_view_hot, "field 'mFlowSimpleViewHot'", FlowSimpleView.class);
    target.mHotLiveUser = Utils.findRequiredViewAsType(source, R.id.content_hot_live_user, "field 'mHotLiveUser'", ConstraintLayout.class);
    target.mLLLiveUsers = Utils.findRequiredViewAsType(source, R.id.ll_live_user, "field 'mLLLiveUsers'", LinearLayout.class);
    target.mHotVoiceUser = Utils.findRequiredViewAsType(source, R.id.content_hot_voice_user, "field 'mHotVoiceUser'", ConstraintLayout.class);
    target.mLLVoiceUser = Utils.findRequiredViewAsType(source, R.id.ll_voice_user, "field 'mLLVoiceUser'", LinearLayout.class);
    target.mCommonSearchView = Utils.findRequiredViewAsType(source, R.id.search_view, "field 'mCommonSearchView'", CommonSearchView.class);
    target.mTxtSearchHint = Utils.findRequiredViewAsType(source, R.id.txt_search_hint, "field 'mTxtSearchHint'", TextView.class);
    target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.recycler_view, "field 'mRecyclerView'", RecyclerView.class);
    target.mSmartRefreshLayout = Utils.findRequiredViewAsType(source, R.id.refreshLayout, "field 'mSmartRefreshLayout'", SmartRefreshLayout.class);
    target.mViewSearch = Utils.findRequiredViewAsType(source, R.id.view_search, "field 'mViewSearch'", ConstraintLayout.class);
    target.mViewSearchRecommend = Utils.findRequiredViewAsType(source, R.id.view_search_recommend, "field 'mViewSearchRecommend'", LinearLayout.class);
    // Both click views use debounced listeners, so a second tap arriving in the same frame is
    // ignored before onClick sees it.
    view = Utils.findRequiredView(source, R.id.ib_history_del, "method 'onClick'");
    viewHistoryDel = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    // Same onClick as the delete button; the activity switches on the view id.
    view = Utils.findRequiredView(source, R.id.img_back, "method 'onClick'");
    viewBack = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
  }

  @Override
  public void unbind() {
    SearchActivity target = this.target;
    // Guards against releasing the bindings twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // After release, any use of these fields by the activity throws a NullPointerException instead
    // of touching views from a released layout.
    target.mLayoutHistory = null;
    target.mFlowHistory = null;
    target.mContentHistoryEmpty = null;
    target.mLayoutSearchHot = null;
    target.mFlowSimpleViewHot = null;
    target.mHotLiveUser = null;
    target.mLLLiveUsers = null;
    target.mHotVoiceUser = null;
    target.mLLVoiceUser = null;
    target.mCommonSearchView = null;
    target.mTxtSearchHint = null;
    target.mRecyclerView = null;
    target.mSmartRefreshLayout = null;
    target.mViewSearch = null;
    target.mViewSearchRecommend = null;

    // Listeners are removed before the references are dropped, so these views no longer point back
    // at the activity.
    viewHistoryDel.setOnClickListener(null);
    viewHistoryDel = null;
    viewBack.setOnClickListener(null);
    viewBack = null;
  }
}
