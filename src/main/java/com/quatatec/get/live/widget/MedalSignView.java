/*
 * Inflates a medal badge layout into this FrameLayout and offers setters for the badge background
 * and the name text. The constructor reads a text size and a flag from XML attributes, applies the
 * size to the name in pixels, and applies the "not have" background when the flag is set.
 */
package com.quatatec.get.live.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.drawable.Drawable;
import android.support.v4.content.ContextCompat;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.quatatec.getting.R;

import app.chat.DensityUtils;

public class MedalSignView extends FrameLayout {
    private View rootView;
    private LinearLayout layoutRoot;
    private TextView textName;
    private int textSize;
    private boolean showNotHaveBg;
    private Context context;
    public MedalSignView(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
        TypedArray mTypedArray = getContext().obtainStyledAttributes(attrs, R.styleable.MedalSignView);
        // Index 0 of the styleable array gives the size in pixels, defaulting to 12 dp converted
        // to px. The cast truncates any fraction.
        textSize = (int) mTypedArray.getDimension(0, DensityUtils.dp2px(context,12.0F));
        showNotHaveBg = mTypedArray.getBoolean(1,false);
        mTypedArray.recycle();
        // Because this is passed as root, the layout is attached to this view and inflate returns
        // this view itself.
        rootView = LayoutInflater.from(context).inflate(R.layout.layout_item_medal,this);
        layoutRoot = (LinearLayout) rootView.findViewById(R.id.layout_root);
        textName = (TextView) rootView.findViewById(R.id.text_name);
        // Pixel units are used because textSize has already been converted from dp.
        textName.setTextSize(TypedValue.COMPLEX_UNIT_PX,textSize);
        if(showNotHaveBg){
            setMedalBg(ContextCompat.getDrawable(this.context,R.mipmap.bg_medal_not_have));
        }
    }

    public void setMedalBg(Drawable drawable){
        layoutRoot.setBackground(drawable);
    }
    /**
     * This overload takes a drawable resource id rather than a Drawable instance.
     */
    public void setMedalBg(int drawable){
        layoutRoot.setBackgroundResource(drawable);
    }

    public void setNickName(String nickName){
        textName.setText(nickName);
    }
}
