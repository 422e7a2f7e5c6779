/*
 * Binds MineFragment's view fields to views in an inflated layout and routes the clicks of seven
 * of those views to the fragment's single onViewClicked handler. The constructor does every lookup
 * at once against the given source view and keeps each clickable view in a private field. unbind
 * later walks those same fields to null the fragment's references and detach the listeners, so
 * binding and unbinding must pair one to one. A required id missing from the layout, or a view of
 * the wrong type, fails the constructor at bind time rather than on first use.
 */
package com.quatatec.get.mine.fragment;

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

public class MineFragment_ViewBinding implements Unbinder {
  /**
   * Target whose fields are set here; unbind nulls it, which also marks the binding as cleared.
   */
  private MineFragment fragment;

  /**
   * Clickable views are kept only so unbind can remove the listeners set on them; the last three
   * have no matching field on the fragment.
   */
  private View personHeadView;

  private View selfLikeView;

  private View personMoreView;

  private View purposeView;

  private View editView;

  private View cameraView;

  private View contentPersonView;

  public MineFragment_ViewBinding(final MineFragment fragment, View source) {
    this.fragment = fragment;

    // Temporary for each view that needs both a field and a listener, so it is looked up once,
    // then cast and wired.
    View view;
    fragment.tvPersonName = Utils.findRequiredViewAsType(source, R.id.tv_person_name, "field 'tvPersonName'", TextView.class);
    fragment.tvPersonAge = Utils.findRequiredViewAsType(source, R.id.tv_person_age, "field 'tvPersonAge'", TextView.class);
    // The description string only appears in the exception Butter Knife raises when the id is
    // missing or the cast fails.
    view = Utils.findRequiredView(source, R.id.iv_person_head, "field 'ivPersonHead' and method 'onViewClicked'");
    fragment.ivPersonHead = Utils.castView(view, R.id.iv_person_head, "field 'ivPersonHead'", ImageView.class);
    personHeadView = view;
    // A debouncing listener ignores a rapid second tap, so a double tap reaches onViewClicked
    // once. The listener captures the fragment, which is why unbind must remove it.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0){
        fragment.onViewClicked(p0);
      }
    });

    // The trends list is taken from the view whose id is content, not from an id named after the
    // field.
    fragment.rvPersonTrends = Utils.findRequiredViewAsType(source, R.id.content, "field 'rvPersonTrends'", XRecyclerView.class);
    fragment.viewBack = Utils.findRequiredViewAsType(source, R.id.view_back, "field 'viewBack'", RelativeLayout.class);
    fragment.scrollView = Utils.findRequiredViewAsType(source, R.id.scroll_view, "field 'scrollView'", PersonTopScrollView.class);
    fragment.pullRefreshLayout = Utils.findRequiredViewAsType(source, R.id.pullRefreshLayout, "field 'pullRefreshLayout'", SmartRefreshLayout.class);
    fragment.tvCharmValue = Utils.findRequiredViewAsType(source, R.id.tv_charm_value, "field 'tvCharmValue'", TextView.class);
    fragment.imgvGenderSign = Utils.findRequiredViewAsType(source, R.id.imgv_gender_sign, "field 'imgvGenderSign'", ImageView.class);
    fragment.ivEmptyImg = Utils.findRequiredViewAsType(source, R.id.iv_empty_img, "field 'ivEmptyImg'", ImageView.class);
    fragment.ivCharm = Utils.findRequiredViewAsType(source, R.id.iv_charm, "field 'ivCharm'", ImageView.class);
    fragment.tvEmptyDesc = Utils.findRequiredViewAsType(source, R.id.tv_empty_desc, "field 'tvEmptyDesc'", TextView.class);
    fragment.emptyView = Utils.findRequiredViewAsType(source, R.id.emptyView, "field 'emptyView'", LinearLayout.class);
    view = Utils.findRequiredView(source, R.id.llt_self_like, "field 'lltSelfLike' and method 'onViewClicked'");
    fragment.lltSelfLike = Utils.castView(view, R.id.llt_self_like, "field 'lltSelfLike'", LinearLayout.class);
    selfLikeView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0){
        fragment.onViewClicked(p0);
      }
    });

    fragment.viewManifesto = Utils.findRequiredViewAsType(source, R.id.view_manifesto, "field 'viewManifesto'", ManifestoMyView.class);
    fragment.mIvBg = Utils.findRequiredViewAsType(source, R.id.iv_bg, "field 'mIvBg'", ImageView.class);
    view = Utils.findRequiredView(source, R.id.iv_person_more, "field 'ivPersonMore' and method 'onViewClicked'");
    fragment.ivPersonMore = Utils.castView(view, R.id.iv_person_more, "field 'ivPersonMore'", ImageView.class);
    personMoreView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0){
        fragment.onViewClicked(p0);
      }
    });

    fragment.ivInReview = Utils.findRequiredViewAsType(source, R.id.ic_in_review, "field 'ivInReview'", ImageView.class);
    fragment.tvPersonHeadBack = Utils.findRequiredViewAsType(source, R.id.tv_person_head_back, "field 'tvPersonHeadBack'", TextView.class);
    view = Utils.findRequiredView(source, R.id.ic_purpose, "field 'ivPurpose' and method 'onViewClicked'");
    fragment.ivPurpose = Utils.castView(view, R.id.ic_purpose, "field 'ivPurpose'", ImageView.class);
    purposeView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0){
        fragment.onViewClicked(p0);
      }
    });

    // Edit, camera and the content row only need click routing, so they get a listener but no
    // fragment field; onViewClicked receives the tapped view as its argument.
    view = Utils.findRequiredView(source, R.id.tv_edit, "method 'onViewClicked'");
    editView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0){
        fragment.onViewClicked(p0);
      }
    });

    view = Utils.findRequiredView(source, R.id.ic_camera, "method 'onViewClicked'");
    cameraView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0){
        fragment.onViewClicked(p0);
      }
    });

    view = Utils.findRequiredView(source, R.id.ll_content_person, "method 'onViewClicked'");
    contentPersonView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0){
        fragment.onViewClicked(p0);
      }
    });
  }

  @Override
  public void unbind() {
    MineFragment fragment = this.fragment;
    // A second unbind throws here, before anything else is touched.
    if (fragment == null) {
      throw new IllegalStateException("Bindings already cleared.");
    }
    // The target is cleared first, so the binding no longer holds the fragment while the views
    // below are released.
    this.fragment = null;

    // Nulling the view fields keeps a fragment that outlives its view from holding on to the old
    // view tree.
    fragment.tvPersonName = null;
    fragment.tvPersonAge = null;
    fragment.ivPersonHead = null;
    fragment.rvPersonTrends = null;
    fragment.viewBack = null;
    fragment.scrollView = null;
    fragment.pullRefreshLayout = null;
    fragment.tvCharmValue = null;
    fragment.imgvGenderSign = null;
    fragment.ivEmptyImg = null;
    fragment.ivCharm = null;
    fragment.tvEmptyDesc = null;
    fragment.emptyView = null;
    fragment.lltSelfLike = null;
    fragment.viewManifesto = null;
    fragment.mIvBg = null;
    fragment.ivPersonMore = null;
    fragment.ivInReview = null;
    fragment.tvPersonHeadBack = null;
    fragment.ivPurpose = null;

    // Detaching each listener drops the last link from these views back to the fragment, since
    // every anonymous listener captured it.
    personHeadView.setOnClickListener(null);
    personHeadView = null;
    selfLikeView.setOnClickListener(null);
    selfLikeView = null;
    personMoreView.setOnClickListener(null);
    personMoreView = null;
    purposeView.setOnClickListener(null);
    purposeView = null;
    editView.setOnClickListener(null);
    editView = null;
    cameraView.setOnClickListener(null);
    cameraView = null;
    contentPersonView.setOnClickListener(null);
    contentPersonView = null;
  }
}
