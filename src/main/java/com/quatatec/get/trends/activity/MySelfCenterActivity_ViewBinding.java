/*
 * Connects a MySelfCenterActivity to the views of its inflated layout. The constructor looks up
 * each view by resource id under source, type-checks it and stores it in the activity's fields. It
 * also attaches click listeners, and every one of them forwards to the single
 * target.onViewClicked(View). unbind reverses both steps and may run only once per binding. If the
 * layout lacks one of these ids, or holds a different widget class under one, the constructor
 * throws before the activity can use any field.
 */
package com.quatatec.get.trends.activity;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.quatatec.commonbase.widget.xrecyclerview.XRecyclerView;
import com.quatatec.get.trends.view.ManifestoMyView;
import com.quatatec.get.view.PersonTopScrollView;
import com.quatatec.getting.R;

/**
 * MySelfCenterActivity_ViewBinding
 * 个人主页 我的
 */
public class MySelfCenterActivity_ViewBinding implements Unbinder {
  /**
   * The activity whose fields are filled here. unbind sets it to null, and that null is how a
   * second unbind call is detected.
   */
  private MySelfCenterActivity target;

  /**
   * Every view that gets a click listener is also held in a field here so that unbind can detach
   * the listener. editView, cameraView and contentPersonView exist only for this, since the
   * activity has no field for those views.
   */
  private View personBackView;

  private View purposeView;

  private View personMoreView;

  private View personHeadView;

  private View contentPersonView;

  private View selfLikeView;

  private View cameraView;

  private View editView;

  public MySelfCenterActivity_ViewBinding(final MySelfCenterActivity target, View source) {
    this.target = target;

    // view is a scratch variable: it holds the current view from lookup through cast and listener
    // setup, then is overwritten by the next lookup.
    View view;
    // The description string is used only in the error thrown when the id is not found under
    // source. It names both the field and the handler that depend on this id.
    view = Utils.findRequiredView(source, R.id.iv_person_back, "field 'ivPersonBack' and method 'onViewClicked'");
    // castView checks the found view against ImageView, so a layout with another widget under this
    // id fails here rather than at first use.
    target.ivPersonBack = Utils.castView(view, R.id.iv_person_back, "field 'ivPersonBack'", ImageView.class);
    personBackView = view;
    // Every listener forwards to the same onViewClicked, so the activity must tell clicks apart by
    // v.getId(). The debouncing base class ignores a tap that arrives before the re-enable posted
    // by an earlier click has run, even when that earlier click was on another of these views.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        // target is the final constructor parameter, so each listener keeps the activity reachable
        // from its view until unbind replaces the listener.
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.ic_purpose, "field 'ivPurpose' and method 'onViewClicked'");
    target.ivPurpose = Utils.castView(view, R.id.ic_purpose, "field 'ivPurpose'", ImageView.class);
    purposeView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_person_more, "field 'ivPersonMore' and method 'onViewClicked'");
    target.ivPersonMore = Utils.castView(view, R.id.iv_person_more, "field 'ivPersonMore'", ImageView.class);
    personMoreView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    // Views without a click handler use findRequiredViewAsType, which does the lookup and the type
    // check in one call.
    target.tvPersonName = Utils.findRequiredViewAsType(source, R.id.tv_person_name, "field 'tvPersonName'", TextView.class);
    target.tvPersonAge = Utils.findRequiredViewAsType(source, R.id.tv_person_age, "field 'tvPersonAge'", TextView.class);
    view = Utils.findRequiredView(source, R.id.iv_person_head, "field 'ivPersonHead' and method 'onViewClicked'");
    target.ivPersonHead = Utils.castView(view, R.id.iv_person_head, "field 'ivPersonHead'", ImageView.class);
    personHeadView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    // The trends list is found under the id content, not an id named after the field.
    target.rvPersonTrends = Utils.findRequiredViewAsType(source, R.id.content, "field 'rvPersonTrends'", XRecyclerView.class);
    target.viewBack = Utils.findRequiredViewAsType(source, R.id.view_back, "field 'viewBack'", RelativeLayout.class);
    target.scrollView = Utils.findRequiredViewAsType(source, R.id.scroll_view, "field 'scrollView'", PersonTopScrollView.class);
    target.pullRefreshLayout = Utils.findRequiredViewAsType(source, R.id.pullRefreshLayout, "field 'pullRefreshLayout'", SmartRefreshLayout.class);
    target.tvCharmValue = Utils.findRequiredViewAsType(source, R.id.tv_charm_value, "field 'tvCharmValue'", TextView.class);
    target.imgvGenderSign = Utils.findRequiredViewAsType(source, R.id.imgv_gender_sign, "field 'imgvGenderSign'", ImageView.class);
    target.ivEmptyImg = Utils.findRequiredViewAsType(source, R.id.iv_empty_img, "field 'ivEmptyImg'", ImageView.class);
    target.ivCharm = Utils.findRequiredViewAsType(source, R.id.iv_charm, "field 'ivCharm'", ImageView.class);
    target.tvEmptyDesc = Utils.findRequiredViewAsType(source, R.id.tv_empty_desc, "field 'tvEmptyDesc'", TextView.class);
    target.emptyView = Utils.findRequiredViewAsType(source, R.id.emptyView, "field 'emptyView'", LinearLayout.class);
    view = Utils.findRequiredView(source, R.id.llt_self_like, "field 'lltSelfLike' and method 'onViewClicked'");
    target.lltSelfLike = Utils.castView(view, R.id.llt_self_like, "field 'lltSelfLike'", LinearLayout.class);
    selfLikeView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    target.tvPersonHeadBack = Utils.findRequiredViewAsType(source, R.id.tv_person_head_back, "field 'tvPersonHeadBack'", TextView.class);
    target.tvTitleTop = Utils.findRequiredViewAsType(source, R.id.tv_title_top, "field 'tvTitleTop'", TextView.class);
    target.viewManifesto = Utils.findRequiredViewAsType(source, R.id.view_manifesto, "field 'viewManifesto'", ManifestoMyView.class);
    target.mIvBg = Utils.findRequiredViewAsType(source, R.id.iv_bg, "field 'mIvBg'", ImageView.class);
    target.ivInReview = Utils.findRequiredViewAsType(source, R.id.ic_in_review, "field 'ivInReview'", ImageView.class);
    // tv_edit, ic_camera and ll_content_person are bound for clicks only, and no activity field
    // receives them.
    view = Utils.findRequiredView(source, R.id.tv_edit, "method 'onViewClicked'");
    editView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.ic_camera, "method 'onViewClicked'");
    cameraView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_content_person, "method 'onViewClicked'");
    contentPersonView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
  }

  @Override
  public void unbind() {
    // target is copied to a local and the field is nulled first, so any later unbind call throws
    // IllegalStateException instead of clearing views twice.
    MySelfCenterActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling the activity's fields lets the views be released while the activity object lives on.
    target.ivPersonBack = null;
    target.ivPurpose = null;
    target.ivPersonMore = null;
    target.tvPersonName = null;
    target.tvPersonAge = null;
    target.ivPersonHead = null;
    target.rvPersonTrends = null;
    target.viewBack = null;
    target.scrollView = null;
    target.pullRefreshLayout = null;
    target.tvCharmValue = null;
    target.imgvGenderSign = null;
    target.ivEmptyImg = null;
    target.ivCharm = null;
    target.tvEmptyDesc = null;
    target.emptyView = null;
    target.lltSelfLike = null;
    target.tvPersonHeadBack = null;
    target.tvTitleTop = null;
    target.viewManifesto = null;
    target.mIvBg = null;
    target.ivInReview = null;

    // Removing each listener drops that listener's reference to the activity, which the view would
    // otherwise keep. The field is then cleared so this binding holds no views either.
    personBackView.setOnClickListener(null);
    personBackView = null;
    purposeView.setOnClickListener(null);
    purposeView = null;
    personMoreView.setOnClickListener(null);
    personMoreView = null;
    personHeadView.setOnClickListener(null);
    personHeadView = null;
    selfLikeView.setOnClickListener(null);
    selfLikeView = null;
    editView.setOnClickListener(null);
    editView = null;
    cameraView.setOnClickListener(null);
    cameraView = null;
    contentPersonView.setOnClickListener(null);
    contentPersonView = null;
  }
}
