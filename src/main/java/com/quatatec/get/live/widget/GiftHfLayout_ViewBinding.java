/*
 * Wires GiftHfLayout's view fields to children of an inflated layout and clears them again. The
 * constructor looks up each view by resource id under the source view with Butter Knife's
 * required-view helper, which fails with an error naming the field if the id is absent or the view
 * has another type. unbind later nulls the same fields. The binding holds its target between the
 * two calls, so each binding can be unbound once.
 */
package com.quatatec.get.live.widget;

import android.support.constraint.ConstraintLayout;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.opensource.svgaplayer.SVGAImageView;
import com.quatatec.getting.R;

public class GiftHfLayout_ViewBinding implements Unbinder {
    /**
     * Held only between construction and unbind; null afterwards marks this binding as already
     * cleared.
     */
    private GiftHfLayout target;

    public GiftHfLayout_ViewBinding(GiftHfLayout target, View source) {
        this.target = target;

        // Each lookup casts the found view to the given class, and the quoted text is what appears
        // in the error if the view cannot be bound.
        target.linearName = Utils.findRequiredViewAsType(source, R.id.linear_name, "field 'linearName'", LinearLayout.class);
        target.personRlRoot = Utils.findRequiredViewAsType(source, R.id.person_rl_root, "field 'personRlRoot'", RelativeLayout.class);
        target.ivNobilityBg = Utils.findRequiredViewAsType(source, R.id.ivNobilityBg, "field 'ivNobilityBg'", ImageView.class);
        target.ivNobleUserHead = Utils.findRequiredViewAsType(source, R.id.ivNobleUserHead, "field 'ivNobleUserHead'", CircleImageView.class);
        target.tvNickname = Utils.findRequiredViewAsType(source, R.id.tvNickname, "field 'tvNickname'", TextView.class);
        target.tvNobleName = Utils.findRequiredViewAsType(source, R.id.tvNobleName, "field 'tvNobleName'", TextView.class);
        target.clNobleRoot = Utils.findRequiredViewAsType(source, R.id.clNobleRoot, "field 'clNobleRoot'", ConstraintLayout.class);
        // The field name and the resource id differ here: anim_rl is bound to animation_person_rl.
        target.anim_rl = Utils.findRequiredViewAsType(source, R.id.animation_person_rl, "field 'anim_rl'", RelativeLayout.class);
        target.svgview = Utils.findRequiredViewAsType(source, R.id.svgview, "field 'svgview'", SVGAImageView.class);
        target.iv_nanim = Utils.findRequiredViewAsType(source, R.id.iv_nanim, "field 'iv_nanim'", ImageView.class);
        target.gift_userheader_iv = Utils.findRequiredViewAsType(source, R.id.gift_userheader_iv, "field 'gift_userheader_iv'", CircleImageView.class);
        target.animation_x = Utils.findRequiredViewAsType(source, R.id.animation_x, "field 'animation_x'", ImageView.class);
        target.animation_group = Utils.findRequiredViewAsType(source, R.id.animation_group, "field 'animation_group'", NumView.class);
        target.gift_usersign_tv = Utils.findRequiredViewAsType(source, R.id.gift_usersign_tv, "field 'gift_usersign_tv'", TextView.class);
        target.gift_usernickname_tv = Utils.findRequiredViewAsType(source, R.id.gift_usernickname_tv, "field 'gift_usernickname_tv'", TextView.class);
        target.animation_num = Utils.findRequiredViewAsType(source, R.id.animation_num, "field 'animation_num'", NumView.class);
    }

    @Override
    public void unbind() {
        GiftHfLayout target = this.target;
        // A second call throws rather than doing nothing, because the stored target was cleared on
        // the first call.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        // Nulling every field drops the target's references to the views so they are not kept
        // after unbinding.
        target.linearName = null;
        target.personRlRoot = null;
        target.ivNobilityBg = null;
        target.ivNobleUserHead = null;
        target.tvNickname = null;
        target.tvNobleName = null;
        target.clNobleRoot = null;
        target.anim_rl = null;
        target.svgview = null;
        target.iv_nanim = null;
        target.gift_userheader_iv = null;
        target.animation_x = null;
        target.animation_group = null;
        target.gift_usersign_tv = null;
        target.gift_usernickname_tv = null;
        target.animation_num = null;
    }
}
