/*
 * Binds GetMedalDialogFragment's annotated view fields and click methods to views in its inflated
 * layout, and undoes that on unbind. The constructor looks up each id in the source view and
 * assigns the result straight into the fragment. The two clickable views are kept here so their
 * listeners can be removed later. unbind may run only once, because a second call throws.
 */
package com.quatatec.get.live.fragment;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.quatatec.commonbase.widget.radius.RadiusImageView;
import com.quatatec.get.live.widget.MedalSignView;
import com.quatatec.getting.R;

public class GetMedalDialogFragment_ViewBinding implements Unbinder {
    /**
     * Nulled by unbind, which marks this binding as used up.
     */
    private GetMedalDialogFragment target;

    private View sendGiftView;
    private View closeView;
    public GetMedalDialogFragment_ViewBinding(GetMedalDialogFragment target, View source) {
        this.target = target;

        // Each required lookup throws if the id is absent from the layout or the view has a
        // different class; the quoted text names the field in that error.
        target.mMedalSignView = Utils.findRequiredViewAsType(source, R.id.medal_sign_view, "field 'mMedalSignView'", MedalSignView.class);
        target.mBgLeftGray = Utils.findRequiredViewAsType(source, R.id.bg_left_gray, "field 'mBgLeftGray'", ImageView.class);
        target.mImageGift = Utils.findRequiredViewAsType(source, R.id.image_gift, "field 'mImageGift'", ImageView.class);
        target.mTextGiftNumber = Utils.findRequiredViewAsType(source, R.id.text_gift_number, "field 'mTextGiftNumber'", TextView.class);
        View sendGiftView = Utils.findRequiredView(source, R.id.text_send_gift, "field 'mTextSendGift' and method 'onViewClicked'");
        target.mTextSendGift = Utils.castView(sendGiftView, R.id.text_send_gift, "field 'mTextSendGift'", TextView.class);
        this.sendGiftView = sendGiftView;
        // The debouncing listener ignores a click arriving right after another, so a double tap
        // calls onViewClicked once.
        sendGiftView.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked();
            }
        });
        target.mTitle = Utils.findRequiredViewAsType(source, cn.udesk.R.id.title, "field 'mTitle'", TextView.class);
        target.mTextGiftName = Utils.findRequiredViewAsType(source, R.id.text_right_sign_name, "field 'mTextGiftName'", TextView.class);
        target.mRadiusImageView = Utils.findRequiredViewAsType(source, R.id.left_logo, "field 'mRadiusImageView'", RadiusImageView.class);
        // The close icon has no field, only a click method, so it is looked up without a type
        // cast.
        View closeView = Utils.findRequiredView(source, R.id.icon_close, "method 'onCloseViewClicked'");
        this.closeView = closeView;
        closeView.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onCloseViewClicked();
            }
        });
    }

    @Override
    public void unbind() {
        GetMedalDialogFragment target = this.target;
        // target is cleared before the fields, so a repeated call fails at this check and leaves
        // nothing half-cleared.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.mMedalSignView = null;
        target.mBgLeftGray = null;
        target.mImageGift = null;
        target.mTextGiftNumber = null;
        target.mTextSendGift = null;
        target.mTitle = null;
        target.mTextGiftName = null;
        target.mRadiusImageView = null;

        // Removing the listeners stops the views from holding the fragment through these anonymous
        // listeners after unbind.
        sendGiftView.setOnClickListener(null);
        sendGiftView = null;
        closeView.setOnClickListener(null);
        closeView = null;
    }
}
