/*
 * Connects CRStepView's three view fields to its layout by id with a class check, and unbind
 * clears them once.
 */
package com.quatatec.get.chatroom.widget;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.quatatec.getting.R;

public class CRStepView_ViewBinding implements Unbinder {
  private CRStepView target;

  /**
   * Uses the view itself as the source, because CRStepView inflates its layout into itself.
   */
  public CRStepView_ViewBinding(CRStepView target) {
    this(target, target);
  }

  /**
   * A missing id or a view of the wrong class makes this fail and names the field.
   */
  public CRStepView_ViewBinding(CRStepView target, View source) {
    this.target = target;

    target.tvPhaseHint = Utils.findRequiredViewAsType(source, R.id.tv_phase_hint, "field 'tvPhaseHint'", TextView.class);
    target.ivPhaseHint = Utils.findRequiredViewAsType(source, R.id.iv_phase_hint, "field 'ivPhaseHint'", ImageView.class);
    target.llPhase = Utils.findRequiredViewAsType(source, R.id.llPhase, "field 'llPhase'", LinearLayout.class);
  }

  @Override
  public void unbind() {
    CRStepView target = this.target;
    // A second unbind throws, because the first call cleared target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvPhaseHint = null;
    target.ivPhaseHint = null;
    target.llPhase = null;
  }
}
