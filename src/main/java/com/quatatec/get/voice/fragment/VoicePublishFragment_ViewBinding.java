/*
 * Connects the fragment's card pager and horizontal refresh layout to views in the inflated layout
 * by id, and sets them back to null on unbind; those fields are valid only between the constructor
 * and unbind().
 */
package com.quatatec.get.voice.fragment;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.scwang.smartrefresh.horizontal.SmartRefreshHorizontal;
import com.quatatec.get.view.cardviewpager.TransformerVideoPager;
import com.quatatec.getting.R;

public class VoicePublishFragment_ViewBinding implements Unbinder {
  private VoicePublishFragment target;

  public VoicePublishFragment_ViewBinding(VoicePublishFragment target, View source) {
    this.target = target;

    // Throws if the layout lacks this id or if the view there has a different type, so a mismatch
    // fails at bind time.
    target.mCardViewPager = Utils.findRequiredViewAsType(source, R.id.trans_video, "field 'mCardViewPager'", TransformerVideoPager.class);
    target.mRefreshLayout = Utils.findRequiredViewAsType(source, R.id.refreshLayout, "field 'mRefreshLayout'", SmartRefreshHorizontal.class);
  }

  @Override
  public void unbind() {
    VoicePublishFragment target = this.target;
    // Calling unbind a second time throws, because the first call clears target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mCardViewPager = null;
    target.mRefreshLayout = null;
  }
}
