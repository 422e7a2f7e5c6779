/*
 * Binds EmojiView's pager field to a required view in a source layout, throwing if it is missing.
 * unbind clears that field and throws on a second call.
 */
package com.quatatec.get.live.liveim.view;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.common.im.R;
import com.tmall.ultraviewpager.UltraViewPager;

public class EmojiView_ViewBinding implements Unbinder {
  private EmojiView target;

  public EmojiView_ViewBinding(EmojiView target, View source) {
    this.target = target;

    target.mViewPager = Utils.findRequiredViewAsType(source, R.id.viewPager_emoji, "field 'mViewPager'", UltraViewPager.class);
  }

  @Override
  public void unbind() {
    EmojiView target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mViewPager = null;
  }
}
