/*
 * Connects each view field of MatchSuccessDialog to its view in the inflated layout by resource
 * id, and clears those references again. The constructor looks up every id in the source view,
 * checks its type, and assigns it to the dialog's field; unbind sets every field and its own
 * target to null.
 */
package com.quatatec.get.chatroom.widget;

import android.support.constraint.ConstraintLayout;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.opensource.svgaplayer.SVGAImageView;
import com.quatatec.commonbase.widget.radius.RadiusImageView;
import com.quatatec.getting.R;

/**
 * @描述 初始化View
 */
public class MatchSuccessDialog_ViewBinding implements Unbinder {
    private MatchSuccessDialog target;

    /**
     * Fails with an exception naming the field if a required id is missing from the source view or
     * its view has the wrong type.
     */
    public MatchSuccessDialog_ViewBinding(MatchSuccessDialog target, View source) {
        this.target = target;
        target.mLayoutRoot = Utils.findRequiredViewAsType(source, R.id.ll_rootview, "field 'mLayoutRoot'", ConstraintLayout.class);
        target.mSVGAImageView = Utils.findRequiredViewAsType(source, R.id.image_chat_finish, "field 'mSVGAImageView'", SVGAImageView.class);
        target.mlayoutUser = Utils.findRequiredViewAsType(source, R.id.layout_user, "field 'mlayoutUser'", LinearLayout.class);
        target.mTextLoveNumber = Utils.findRequiredViewAsType(source, R.id.text_love_number, "field 'mTextLoveNumber'", TextView.class);
        target.mLayoutBottom = Utils.findRequiredViewAsType(source, R.id.layout_bottom, "field 'mLayoutBottom'", LinearLayout.class);
        target.mTextSave = Utils.findRequiredViewAsType(source, R.id.text_save, "field 'mTextSave'", TextView.class);

        target.mPortraitLeft = Utils.findRequiredViewAsType(source, R.id.portrait_left, "field 'mPortraitLeft'", RadiusImageView.class);
        target.mTextNameLeft = Utils.findRequiredViewAsType(source, R.id.text_name_left, "field 'mTextNameLeft'", TextView.class);
        target.mLayoutLeft = Utils.findRequiredViewAsType(source, R.id.layout_left, "field 'mLayoutLeft'", LinearLayout.class);
        target.mPortraitRight = Utils.findRequiredViewAsType(source, R.id.portrait_right, "field 'mPortraitRight'", RadiusImageView.class);
        target.mTextNameRight = Utils.findRequiredViewAsType(source, R.id.text_name_right, "field 'mTextNameRight'", TextView.class);
        target.mTextTime = Utils.findRequiredViewAsType(source, R.id.text_time, "field 'mTextTime'", StrokeTextView.class);
        target.mTextTips = Utils.findRequiredViewAsType(source, R.id.text_tips, "field 'mTextTips'", StrokeTextView.class);
    }

    @Override
    public void unbind() {
        MatchSuccessDialog target = this.target;
        // A second unbind finds the target already null and throws, so unbinding must happen only
        // once per binding.
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        // The target is dropped first so the binding holds no reference to the dialog after this
        // call.
        this.target = null;
        target.mLayoutRoot = null;
        target.mSVGAImageView = null;
        target.mlayoutUser = null;
        target.mTextLoveNumber = null;
        target.mLayoutBottom = null;
        target.mTextSave = null;

        target.mPortraitLeft = null;
        target.mTextNameLeft = null;
        target.mLayoutLeft = null;
        target.mPortraitRight = null;
        target.mTextNameRight = null;
        target.mTextTime = null;
        target.mTextTips = null;
    }
}
