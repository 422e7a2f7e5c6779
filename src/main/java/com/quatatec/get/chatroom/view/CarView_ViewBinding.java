/*
 * Fills CarView's five view fields by looking up their ids in a source view, and clears them again
 * on unbind. A target can be unbound only once.
 */
package com.quatatec.get.chatroom.view;

import android.support.constraint.ConstraintLayout;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.opensource.svgaplayer.SVGAImageView;
import com.quatatec.getting.R;

public class CarView_ViewBinding implements Unbinder {
  private CarView target;

  public CarView_ViewBinding(CarView target) {
    // Uses the CarView itself as the view tree to search.
    this(target, target);
  }

  public CarView_ViewBinding(CarView target, View source) {
    this.target = target;

    // Each lookup throws, naming the field, if the id is missing or the view has another type, so
    // the layout must contain all five ids.
    target.svgaVcar = Utils.findRequiredViewAsType(source, R.id.svga_vcar, "field 'svgaVcar'", SVGAImageView.class);
    target.tvCarUser = Utils.findRequiredViewAsType(source, R.id.tvVCarUser, "field 'tvCarUser'", TextView.class);
    target.tvCarName = Utils.findRequiredViewAsType(source, R.id.tvVCarName, "field 'tvCarName'", TextView.class);
    target.tvType = Utils.findRequiredViewAsType(source, R.id.tv_type, "field 'tvType'", TextView.class);
    target.relVcar = Utils.findRequiredViewAsType(source, R.id.rel_vcar, "field 'relVcar'", ConstraintLayout.class);
  }

  @Override
  public void unbind() {
    CarView target = this.target;
    // A second unbind throws here because target was already set to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.svgaVcar = null;
    target.tvCarUser = null;
    target.tvCarName = null;
    target.tvType = null;
    target.relVcar = null;
  }
}
