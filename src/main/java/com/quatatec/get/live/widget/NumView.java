/*
 * Shows a numeric string as a row of digit images, one ImageView for each character. All digits
 * share one height and each keeps its own width-to-height ratio. setNumber clears the row, adds a
 * fresh ImageView for each character, then calls applyDigit, which sizes that view and returns the
 * drawable to show in it.
 */
package com.quatatec.get.live.widget;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.quatatec.getting.R;

import app.chat.DensityUtils;

public class NumView extends LinearLayout {
    View rootView;
    LinearLayout lineNums;
    private final Context context;
    public NumView(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
        rootView = LayoutInflater.from(getContext()).inflate(R.layout.layout_nums,this);
        lineNums = (LinearLayout) rootView.findViewById(R.id.line_nums);
    }

    public void setNumber(String number,int width){
        // Clearing first means repeated calls replace the digits rather than appending to them.
        lineNums.removeAllViews();
        for (int i = 0 ; i < number.length() ; i++){
            ImageView imageView = new ImageView(getContext());
            // The view is added before applyDigit runs because applyDigit reads getLayoutParams.
            // That value is only set once addView has given the child LinearLayout params.
            lineNums.addView(imageView);
            // Concatenating with an empty string turns the char into a one-character String for
            // comparison.
            imageView.setImageResource(applyDigit("" + number.charAt(i), imageView,width));
        }
    }

    /**
     * 为指定的{@link ImageView}设置数字
     */
    public int applyDigit(String num, ImageView iv, int width) {
        // The width argument becomes the image height after dp-to-px conversion. Each digit's
        // width is then height times its own numerator divided by 78. For example, a 78 px height
        // gives 42 px for "1" and 57 px for "2". Integer division truncates, so a 40 px height for
        // "0" gives 2160 / 78 = 27.
        LayoutParams params = (LayoutParams) iv.getLayoutParams();
        int height = 0;
        int imgId = R.mipmap.icon_num0;
        if(TextUtils.equals(num.trim(), "0")){
            height = DensityUtils.dp2px(getContext(),width);
            params.width = height * 54 /78 ;
        }else if(TextUtils.equals(num.trim(), "1")){
            imgId = R.mipmap.icon_num1;
            height = DensityUtils.dp2px(getContext(),width);
            params.width = height * 42/78 ;
        }else if(TextUtils.equals(num.trim(), "2")){
            imgId = R.mipmap.icon_num2;
            height = DensityUtils.dp2px(getContext(),width);
            params.width = height * 57/78 ;
        }else if(TextUtils.equals(num.trim(), "3")) {
            imgId = R.mipmap.icon_num3;
            height = DensityUtils.dp2px(getContext(),width);
            params.width = height * 54 /78 ;
        }else if(TextUtils.equals(num.trim(), "4")) {
            imgId = R.mipmap.icon_num4;
            height = DensityUtils.dp2px(getContext(),width);
            params.width = height * 57 /78 ;
        }else if(TextUtils.equals(num.trim(), "5")) {
            imgId = R.mipmap.icon_num5;
            height = DensityUtils.dp2px(getContext(),width);
            params.width = height * 54 /78 ;
        }else if(TextUtils.equals(num.trim(), "6")) {
            imgId = R.mipmap.icon_num6;
            height = DensityUtils.dp2px(getContext(),width);
            params.width = height * 51 /78 ;
        }else if(TextUtils.equals(num.trim(), "7")) {
            imgId = R.mipmap.icon_num7;
            height = DensityUtils.dp2px(getContext(),width);
            params.width = height * 57 /78 ;
        }else if(TextUtils.equals(num.trim(), "8")) {
            imgId = R.mipmap.icon_num8;
            height = DensityUtils.dp2px(getContext(),width);
            params.width = height * 57 /78 ;
        }else if(TextUtils.equals(num.trim(), "9")) {
            imgId = R.mipmap.icon_num9;
            height = DensityUtils.dp2px(getContext(),width);
            params.width = height * 51 /78 ;
        }else {
            params.width = 0;
        }
        params.height = height;
        iv.setLayoutParams(params);
        return imgId;
    }
}
