/*
 * Binds LevelDecreaseAdapter.ViewHolder's three fields to the views in its row by id, failing
 * through Utils.findRequiredViewAsType when a view is missing or of the wrong type, and clears
 * them again on unbind.
 */
package com.quatatec.get.live.adapter;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.quatatec.get.live.widget.MedalSignView;
import com.quatatec.getting.R;

public class LevelDecreaseAdapter$ViewHolder_ViewBinding implements Unbinder {
  private LevelDecreaseAdapter.ViewHolder target;

  public LevelDecreaseAdapter$ViewHolder_ViewBinding(LevelDecreaseAdapter.ViewHolder target, View source) {
    this.target = target;

    target.mMedalSignView = Utils.findRequiredViewAsType(source, R.id.medal_sign_view, "field 'mMedalSignView'", MedalSignView.class);
    target.mTextCurrentLevel = Utils.findRequiredViewAsType(source, R.id.text_current_level, "field 'mTextCurrentLevel'", TextView.class);
    target.mButtonGoToOther = Utils.findRequiredViewAsType(source, R.id.button_go_to_other, "field 'mButtonGoToOther'", TextView.class);
  }

  @Override
  public void unbind() {
    LevelDecreaseAdapter.ViewHolder target = this.target;
    // unbind works only once: target is nulled here, so a second call throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mMedalSignView = null;
    target.mTextCurrentLevel = null;
    target.mButtonGoToOther = null;
  }
}
