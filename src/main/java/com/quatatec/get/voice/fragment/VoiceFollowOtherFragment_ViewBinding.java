/*
 * Connects the fragment's list and pull-refresh fields to views in the inflated layout by id, and
 * sets them back to null on unbind; those fields are usable only between the constructor and
 * unbind().
 */
package com.quatatec.get.voice.fragment;

import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.quatatec.commonservice.widget.GetPullRefreshLayout;
import com.quatatec.getting.R;

public class VoiceFollowOtherFragment_ViewBinding implements Unbinder {
  private VoiceFollowOtherFragment target;

  public VoiceFollowOtherFragment_ViewBinding(VoiceFollowOtherFragment target, View source) {
    this.target = target;

    // Throws if the layout has no view with this id or if that view has a different type, so a
    // broken layout fails at bind time.
    target.mRvNotice = Utils.findRequiredViewAsType(source, R.id.rv_voice_notice, "field 'mRvNotice'", RecyclerView.class);
    target.mRefresh = Utils.findRequiredViewAsType(source, R.id.pullRefreshLayout, "field 'mRefresh'", GetPullRefreshLayout.class);
  }

  @Override
  public void unbind() {
    VoiceFollowOtherFragment target = this.target;
    // Calling unbind a second time throws, because the first call clears target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mRvNotice = null;
    target.mRefresh = null;
  }
}
