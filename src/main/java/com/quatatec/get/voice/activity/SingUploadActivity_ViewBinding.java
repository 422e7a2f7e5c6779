/*
 * Connects SingUploadActivity to its layout and routes the two add icons to onViewClicked. The
 * constructor finds each required view by id and stores it in the activity. The pre-add and
 * next-add icons are each found once, cast to ImageView for their fields and given a
 * DebouncingOnClickListener that forwards the click. Both views are also kept here so unbind can
 * detach their listeners. unbind nulls every bound field and listener; a second call throws
 * IllegalStateException because target is cleared on the first.
 */
package com.quatatec.get.voice.activity;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.quatatec.getting.R;

public class SingUploadActivity_ViewBinding implements Unbinder {
  private SingUploadActivity target;

  /**
   * Kept only so unbind can remove the click listener set in the constructor.
   */
  private View preAddView;

  private View nextAddView;

  public SingUploadActivity_ViewBinding(SingUploadActivity target, View source) {
    this.target = target;

    target.mEtSongName = Utils.findRequiredViewAsType(source, R.id.et_song_name, "field 'mEtSongName'", EditText.class);
    target.mEtSinger = Utils.findRequiredViewAsType(source, R.id.et_singer, "field 'mEtSinger'", EditText.class);
    target.mTvCommit = Utils.findRequiredViewAsType(source, R.id.tv_commit, "field 'mTvCommit'", TextView.class);
    target.mPreContainer = Utils.findRequiredViewAsType(source, R.id.ll_pre, "field 'mPreContainer'", LinearLayout.class);
    View view;
    // One lookup serves both the field and the click handler, and the message names both uses so a
    // missing view reports each.
    view = Utils.findRequiredView(source, R.id.iv_pre_add, "field 'mIvPreAdd' and method 'onViewClicked'");
    target.mIvPreAdd = Utils.castView(view, R.id.iv_pre_add, "field 'mIvPreAdd'", ImageView.class);
    preAddView = view;
    // DebouncingOnClickListener ignores rapid repeat clicks before onViewClicked runs.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onViewClicked(clickedView);
      }
    });
    target.mNextContainer = Utils.findRequiredViewAsType(source, R.id.ll_next, "field 'mNextContainer'", LinearLayout.class);
    view = Utils.findRequiredView(source, R.id.iv_next_add, "field 'mIvNextAdd' and method 'onViewClicked'");
    target.mIvNextAdd = Utils.castView(view, R.id.iv_next_add, "field 'mIvNextAdd'", ImageView.class);
    nextAddView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onViewClicked(clickedView);
      }
    });
    target.mEtPre = Utils.findRequiredViewAsType(source, R.id.et_pre, "field 'mEtPre'", EditText.class);
    target.mEtNext = Utils.findRequiredViewAsType(source, R.id.et_next, "field 'mEtNext'", EditText.class);
  }

  @Override
  public void unbind() {
    SingUploadActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mEtSongName = null;
    target.mEtSinger = null;
    target.mTvCommit = null;
    target.mPreContainer = null;
    target.mIvPreAdd = null;
    target.mNextContainer = null;
    target.mIvNextAdd = null;
    target.mEtPre = null;
    target.mEtNext = null;

    // The anonymous listeners capture target, so detaching them stops the views from holding the
    // activity after unbinding.
    preAddView.setOnClickListener(null);
    preAddView = null;
    nextAddView.setOnClickListener(null);
    nextAddView = null;
  }
}
