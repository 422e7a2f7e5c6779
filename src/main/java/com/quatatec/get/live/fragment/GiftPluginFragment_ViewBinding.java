/*
 * Wires GiftPluginFragment's view fields to the views of its layout by id and clears them again on
 * unbind. The constructor resolves 34 ids against the source view and assigns each result directly
 * into the fragment, so every one of those fields must be visible within this package. No click
 * listeners are attached, so unbind only has to null the same 34 fields after dropping its target.
 * Calling unbind a second time throws.
 */
package com.quatatec.get.live.fragment;

import android.support.constraint.ConstraintLayout;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.HorizontalScrollView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.tmall.ultraviewpager.UltraViewPager;
import com.quatatec.get.live.widget.CircleNumberProgress;
import com.quatatec.getting.R;

/**
 * Holds the fragment only between construction and unbind.
 */
public class GiftPluginFragment_ViewBinding implements Unbinder {
  /**
   * Set in the constructor and nulled by unbind; null means the bindings are already gone.
   */
  private GiftPluginFragment target;

  /**
   * Every lookup here is required: an id absent from the layout, or a view whose class differs
   * from the one requested, throws from this constructor. The layout therefore has to contain all
   * 34 views with matching types.
   */
  public GiftPluginFragment_ViewBinding(GiftPluginFragment target, View source) {
    this.target = target;

    // The gift pager must be an UltraViewPager, while the prop pager on the next line only needs
    // to be a plain ViewPager.
    target.mViewPager = Utils.findRequiredViewAsType(source, R.id.viewPager_gift, "field 'mViewPager'", UltraViewPager.class);
    target.mViewPagerProp = Utils.findRequiredViewAsType(source, R.id.viewPager_prop, "field 'mViewPagerProp'", ViewPager.class);
    target.mTvYfCount = Utils.findRequiredViewAsType(source, R.id.msg_tv_yf_count, "field 'mTvYfCount'", TextView.class);
    // The four count rows bound here and the four count labels further down are separate ids, each
    // looked up on its own.
    target.rel_count1 = Utils.findRequiredViewAsType(source, R.id.rel_count1, "field 'rel_count1'", RelativeLayout.class);
    target.rel_count2 = Utils.findRequiredViewAsType(source, R.id.rel_count2, "field 'rel_count2'", RelativeLayout.class);
    target.rel_count3 = Utils.findRequiredViewAsType(source, R.id.rel_count3, "field 'rel_count3'", RelativeLayout.class);
    target.rel_count4 = Utils.findRequiredViewAsType(source, R.id.rel_count4, "field 'rel_count4'", RelativeLayout.class);
    target.tv_prop = Utils.findRequiredViewAsType(source, R.id.tv_prop, "field 'tv_prop'", TextView.class);
    target.tv_prop_detail = Utils.findRequiredViewAsType(source, R.id.tv_prop_detail, "field 'tv_prop_detail'", TextView.class);
    target.mTvRedYfCount = Utils.findRequiredViewAsType(source, R.id.msg_tv_redyf_count, "field 'mTvRedYfCount'", TextView.class);
    // Bound as a plain View without a type check, so any view class under this id is accepted;
    // view_area and view_bg are bound the same way.
    target.view_zhe = Utils.findRequiredView(source, R.id.view_zhe, "field 'view_zhe'");
    // Typed as ImageView despite its name, so the view under this id has to be an ImageView or a
    // subclass of it.
    target.progressBar = Utils.findRequiredViewAsType(source, R.id.progress_bar_gift, "field 'progressBar'", ImageView.class);
    target.view_area = Utils.findRequiredView(source, R.id.view_area, "field 'view_area'");
    target.mLineGiftType = Utils.findRequiredViewAsType(source, R.id.line_gifttype, "field 'mLineGiftType'", LinearLayout.class);
    target.cllayout = Utils.findRequiredViewAsType(source, R.id.cllayout, "field 'cllayout'", ConstraintLayout.class);
    target.tvCount4 = Utils.findRequiredViewAsType(source, R.id.tv_count4, "field 'tvCount4'", TextView.class);
    target.tvCount3 = Utils.findRequiredViewAsType(source, R.id.tv_count3, "field 'tvCount3'", TextView.class);
    target.tvCount2 = Utils.findRequiredViewAsType(source, R.id.tv_count2, "field 'tvCount2'", TextView.class);
    target.tvCount1 = Utils.findRequiredViewAsType(source, R.id.tv_count1, "field 'tvCount1'", TextView.class);
    target.line_dots = Utils.findRequiredViewAsType(source, R.id.line_dots, "field 'line_dots'", LinearLayout.class);
    target.line_dots_prop = Utils.findRequiredViewAsType(source, R.id.line_dots_prop, "field 'line_dots_prop'", LinearLayout.class);
    target.linetop = Utils.findRequiredViewAsType(source, R.id.linetop, "field 'linetop'", LinearLayout.class);
    target.line_noneprop = Utils.findRequiredViewAsType(source, R.id.line_noneprop, "field 'line_noneprop'", LinearLayout.class);
    target.mTvSelectCount = Utils.findRequiredViewAsType(source, R.id.msg_tv_select_count, "field 'mTvSelectCount'", TextView.class);
    target.tvx = Utils.findRequiredViewAsType(source, R.id.tvx, "field 'tvx'", TextView.class);
    target.msg_tv_giving = Utils.findRequiredViewAsType(source, R.id.msg_tv_giving, "field 'msg_tv_giving'", TextView.class);
    target.iv_sender = Utils.findRequiredViewAsType(source, R.id.iv_sender, "field 'iv_sender'", ImageView.class);
    target.hs_gifttype = Utils.findRequiredViewAsType(source, R.id.hs_gifttype, "field 'hs_gifttype'", HorizontalScrollView.class);
    target.tv_sendername = Utils.findRequiredViewAsType(source, R.id.tv_sendername, "field 'tv_sendername'", TextView.class);
    target.view_bg = Utils.findRequiredView(source, R.id.view_bg, "field 'view_bg'");
    target.iv_first_recharge = Utils.findRequiredViewAsType(source, R.id.iv_first_recharge, "field 'iv_first_recharge'", ImageView.class);
    // The cast checks that the layout declares this app's CircleNumberProgress widget under this
    // id.
    target.mCnpGiftSend = Utils.findRequiredViewAsType(source, R.id.cnp_giftSend, "field 'mCnpGiftSend'", CircleNumberProgress.class);
    target.relTopgift = Utils.findRequiredViewAsType(source, R.id.rel_topgift, "field 'relTopgift'", RelativeLayout.class);
    target.relLeftgift = Utils.findRequiredViewAsType(source, R.id.rel_leftgift, "field 'relLeftgift'", RelativeLayout.class);
  }

  @Override
  public void unbind() {
    GiftPluginFragment target = this.target;
    // The check comes before anything is cleared, so a repeated call throws and leaves the
    // fragment as it is.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulls the same fields in the order they were bound, so the fragment no longer refers to the
    // old view tree; fragment code reading these fields afterwards gets null.
    target.mViewPager = null;
    target.mViewPagerProp = null;
    target.mTvYfCount = null;
    target.rel_count1 = null;
    target.rel_count2 = null;
    target.rel_count3 = null;
    target.rel_count4 = null;
    target.tv_prop = null;
    target.tv_prop_detail = null;
    target.mTvRedYfCount = null;
    target.view_zhe = null;
    target.progressBar = null;
    target.view_area = null;
    target.mLineGiftType = null;
    target.cllayout = null;
    target.tvCount4 = null;
    target.tvCount3 = null;
    target.tvCount2 = null;
    target.tvCount1 = null;
    target.line_dots = null;
    target.line_dots_prop = null;
    target.linetop = null;
    target.line_noneprop = null;
    target.mTvSelectCount = null;
    target.tvx = null;
    target.msg_tv_giving = null;
    target.iv_sender = null;
    target.hs_gifttype = null;
    target.tv_sendername = null;
    target.view_bg = null;
    target.iv_first_recharge = null;
    target.mCnpGiftSend = null;
    target.relTopgift = null;
    target.relLeftgift = null;
  }
}
