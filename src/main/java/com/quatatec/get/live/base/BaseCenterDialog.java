/*
 * Dialog that wraps any content view in a centered layout and shows it at 77.3% of the screen
 * width with a scale animation. The dialog can be cancelled by touching outside.
 */
package com.quatatec.get.live.base;

import android.app.Dialog;
import android.content.Context;
import android.support.annotation.NonNull;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.LinearLayout;

import com.quatatec.getting.R;

import app.chat.DensityUtils;

public class BaseCenterDialog extends Dialog {

    public BaseCenterDialog(@NonNull Context context) {
        super(context, R.style.custom_dialog2);
    }


    @Override
    public void setContentView(@NonNull View view) {
        // Each call inflates a new wrapper around the content view.
        View dialogView = LayoutInflater.from(getContext()).inflate(R.layout.dialog_base_center,null);
        LinearLayout container = dialogView.findViewById(R.id.base_dialog_bottom_container);
        container.addView(view);
        super.setContentView(dialogView);
    }

    @Override
    public void show() {
        Window window = getWindow();
        window.setGravity(Gravity.CENTER);
        window.setWindowAnimations(R.style.picker_view_scale_anim);
        WindowManager.LayoutParams layoutParams = window.getAttributes();
        // E.g. a 1080px screen gives (int) 834.84 = 834px.
        layoutParams.width = (int) (DensityUtils.getScreenWidth()*0.773);
        layoutParams.height = ViewGroup.LayoutParams.WRAP_CONTENT;
        window.setAttributes(layoutParams);
        setCanceledOnTouchOutside(true);
        setCancelable(true);
        super.show();
    }

    @Override
    public void dismiss() {
        super.dismiss();
    }
}
