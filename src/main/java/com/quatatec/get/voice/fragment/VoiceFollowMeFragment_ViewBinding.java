/*
 * Finds VoiceFollowMeFragment's notice RecyclerView and pull-refresh layout by id in the inflated
 * view and assigns them to its fields, failing if either is absent or of another type; unbind sets
 * both back to null.
 */
package com.quatatec.get.voice.fragment;

import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.quatatec.commonservice.widget.GetPullRefreshLayout;
import com.quatatec.getting.R;

public class VoiceFollowMeFragment_ViewBinding implements Unbinder {
  private VoiceFollowMeFragment target;

  public VoiceFollowMeFragment_ViewBinding(VoiceFollowMeFragment target, View source) {
    this.target = target;

    target.mRvNotice = Utils.findRequiredViewAsType(source, R.id.rv_voice_notice, "field 'mRvNotice'", RecyclerView.class);
    target.mRefresh = Utils.findRequiredViewAsType(source, R.id.pullRefreshLayout, "field 'mRefresh'", GetPullRefreshLayout.class);
  }

  @Override
  public void unbind() {
    VoiceFollowMeFragment target = this.target;
    // A second unbind throws, because the first one cleared the target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mRvNotice = null;
    target.mRefresh = null;
  }
}
