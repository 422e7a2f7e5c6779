/*
 * Dialog that wraps any content view in a bottom layout. Unless outer mode is set, show pins the
 * window to the bottom at full width with a slide animation and lets the user cancel by touching
 * outside. In outer mode show leaves the window to the caller, and dismiss slides the wrapper out
 * before closing.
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
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.LinearLayout;

import com.quatatec.getting.R;

public class BaseBottomDialog extends Dialog {
    private View dialogView;
    /**
     * When true, show skips all window setup and dismiss plays the slide-out animation.
     */
    private boolean isSetOuterDealInAnim=false;
    public BaseBottomDialog(@NonNull Context context) {
        super(context, R.style.custom_dialog2);
    }

    public void setSetOuter(boolean setOuter) {
        isSetOuterDealInAnim = setOuter;
    }

    @Override
    public void setContentView(@NonNull View view) {
        // Each call inflates a new wrapper; a content view that already has a parent makes addView
        // throw.
        dialogView = LayoutInflater.from(getContext()).inflate(R.layout.dialog_base_bottom,null);
        LinearLayout container = dialogView.findViewById(R.id.base_dialog_bottom_container);
        container.addView(view);
        super.setContentView(dialogView);
    }

    /**
     * Null until setContentView has run.
     */
    public View getDialogView(){
        return  dialogView;
    }


    @Override
    public void show() {
        if(!isSetOuterDealInAnim){
            Window window = getWindow();
            window.setGravity(Gravity.BOTTOM);
            window.setWindowAnimations(R.style.picker_view_slide_anim);
            WindowManager.LayoutParams layoutParams = window.getAttributes();
            layoutParams.width = ViewGroup.LayoutParams.MATCH_PARENT;
            layoutParams.height = ViewGroup.LayoutParams.WRAP_CONTENT;
            window.setAttributes(layoutParams);
            setCanceledOnTouchOutside(true);
            setCancelable(true);
        }
        super.show();
    }

    @Override
    public void dismiss() {
       // In outer mode the dialog closes through the animation; without a wrapper view it closes
       // at once.
       if(isSetOuterDealInAnim){
           Animation anim = AnimationUtils.loadAnimation(getContext(), R.anim.pickerview_slide_out_bottom);
           View v =  getDialogView();
           if(v!=null){
               v.startAnimation(anim);
               anim.setAnimationListener(new Animation.AnimationListener() {
                   @Override
                   public void onAnimationStart(Animation animation) {
                   }

                   @Override
                   public void onAnimationEnd(Animation animation) {
                       // The real dismiss is posted so it runs after the animation callback
                       // returns rather than inside it.
                       v.post(()->{
                           BaseBottomDialog.super.dismiss();
                       });
                   }

                   @Override
                   public void onAnimationRepeat(Animation animation) {
                   }
               });
           }else{
               super.dismiss();
           }
       }else{
           super.dismiss();
       }

    }
}
