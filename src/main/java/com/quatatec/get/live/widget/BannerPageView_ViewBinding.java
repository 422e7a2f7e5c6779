/*
 * Fills BannerPageView's pager and indicator-row fields from its inflated layout, failing with the
 * quoted field name if an id is missing or has the wrong type; unbind nulls both fields and throws
 * if called twice.
 */
package com.quatatec.get.live.widget;

import android.view.View;
import android.widget.LinearLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.quatatec.getting.R;

public class BannerPageView_ViewBinding implements Unbinder {

     private BannerPageView target;

     public BannerPageView_ViewBinding(BannerPageView target, View source) {
          this.target = target;

          // The pager view must be a BannerPager, or the type check fails.
          target.mPicturePager = Utils.findRequiredViewAsType(source, R.id.vp_banner, "field 'mPicturePager'", BannerPager.class);
          target.mIndicatorContainer = Utils.findRequiredViewAsType(source, R.id.ll_indicator_container, "field 'mIndicatorContainer'", LinearLayout.class);
     }

     @Override
     public void unbind() {
          BannerPageView target = this.target;
          if (target == null) {
               throw new IllegalStateException("Bindings already cleared.");
          }
          this.target = null;

          target.mPicturePager = null;
          target.mIndicatorContainer = null;
     }
}
