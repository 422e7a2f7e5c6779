/*
 * Connects GiftWallActivity to its inflated layout. The constructor looks up the pager and
 * indicator by id, stores them in the activity's fields, and routes clicks on the back icon to
 * onViewClicked through a debouncing listener. unbind undoes all of this exactly once.
 */
package com.quatatec.get.mine.activity;

import android.support.v4.view.ViewPager;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.quatatec.getting.R;

import net.lucode.hackware.magicindicator.MagicIndicator;

public class GiftWallActivity_ViewBinding implements Unbinder {
  private GiftWallActivity target;

  /**
   * Kept only so unbind can detach the back icon's click listener.
   */
  private View iconBackView;

  public GiftWallActivity_ViewBinding(final GiftWallActivity target, View source) {
    this.target = target;

    View view;
    // The required lookups fail if an id is missing or the view has the wrong type, so a layout
    // without these ids cannot open this screen.
    target.viewpagerGift = Utils.findRequiredViewAsType(source, R.id.viewpager_gift, "field 'viewpagerGift'", ViewPager.class);
    target.magicIndicator = Utils.findRequiredViewAsType(source, R.id.gift_indicator, "field 'magicIndicator'", MagicIndicator.class);
    view = Utils.findRequiredView(source, R.id.icon_back, "method 'onViewClicked'");
    iconBackView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
  }

  @Override
  public void unbind() {
    GiftWallActivity target = this.target;
    // A second unbind throws rather than silently passing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.viewpagerGift = null;
    target.magicIndicator = null;

    iconBackView.setOnClickListener(null);
    iconBackView = null;
  }
}
