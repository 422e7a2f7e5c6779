/*
 * Fills LiveFloatView's three view fields from the source view by ID, and findRequiredViewAsType
 * fails if a view is missing or has the wrong type. unbind sets those fields back to null.
 */
package com.quatatec.get.live;

import android.view.View;
import android.widget.ImageView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.airbnb.lottie.LottieAnimationView;
import com.quatatec.commonbase.widget.radius.RadiusImageView;
import com.quatatec.getting.R;

public class LiveFloatView_ViewBinding implements Unbinder {
  private LiveFloatView target;

  public LiveFloatView_ViewBinding(LiveFloatView target, View source) {
    this.target = target;

    target.mVoicePlay = Utils.findRequiredViewAsType(source, R.id.cbPlay, "field 'mVoicePlay'", ImageView.class);
    target.musicAnima = Utils.findRequiredViewAsType(source, R.id.musicAnima, "field 'musicAnima'", LottieAnimationView.class);
    target.ivHeadImage = Utils.findRequiredViewAsType(source, R.id.iv_headImage, "field 'ivHeadImage'", RadiusImageView.class);
  }

  @Override
  public void unbind() {
    LiveFloatView target = this.target;
    // A second unbind throws, because the target has already been cleared.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mVoicePlay = null;
    target.musicAnima = null;
    target.ivHeadImage = null;
  }
}
