/*
 * Binds GiftMikeUserView's item container, "all" label and "all" row to views found under the
 * source view, and nulls them on unbind. A missing id or a wrong view type fails the lookup with
 * an error naming the field.
 */
package com.quatatec.get.live.widget;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.quatatec.getting.R;

public class GiftMikeUserView_ViewBinding implements Unbinder {
    private GiftMikeUserView target;

    public GiftMikeUserView_ViewBinding(GiftMikeUserView target, View source) {
        this.target = target;

        target.mLineContans = Utils.findRequiredViewAsType(source, R.id.line_contans, "field 'mLineContans'", LinearLayout.class);
        target.tv_allmike = Utils.findRequiredViewAsType(source, R.id.tv_allmike, "field 'tv_allmike'", TextView.class);
        target.rel_allmike = Utils.findRequiredViewAsType(source, R.id.rel_allmike, "field 'rel_allmike'", RelativeLayout.class);
    }

    @Override
    public void unbind() {
        GiftMikeUserView target = this.target;
        // A second call throws, because the stored target was cleared on the first unbind.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.mLineContans = null;
        target.tv_allmike = null;
        target.rel_allmike = null;
    }
}
