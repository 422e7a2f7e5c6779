/*
 * Shows a gift's labels as a row of small rounded text chips. The constructor inflates a layout
 * into this view. setData then removes all children and adds one chip per entry in the gift's
 * label list, colouring each chip from its label's colour string.
 */
package com.quatatec.get.live.widget;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;

import butterknife.ButterKnife;

import com.quatatec.commonbase.widget.radius.RadiusTextView;
import com.quatatec.get.live.model.GiftListBean;
import com.quatatec.getting.R;

import app.chat.DensityUtils;

public class GiftLabelView extends LinearLayout {

    View rootView;
    GiftListBean data;
    private final Context context;

    public GiftLabelView(final Context context, AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
        rootView = LayoutInflater.from(getContext()).inflate(R.layout.layout_giftlabel, this);
        ButterKnife.bind(this, rootView);
    }

    public void setData(GiftListBean data) {
        this.data = data;
        // This removes both the chips from an earlier call and the views the constructor inflated,
        // so each call rebuilds the row from scratch.
        removeAllViews();
        for (int i = 0; i < data.giftLabelList.size(); i++) {
            RadiusTextView textView = new RadiusTextView(getContext());
            textView.getDelegate().setCornerRadius(1);
            textView.setPadding(DensityUtils.dp2px(getContext(), 2), DensityUtils.dp2px(getContext(), 0), DensityUtils.dp2px(getContext(), 2), DensityUtils.dp2px(getContext(), 0));
            textView.setText(data.giftLabelList.get(i).labelDesc);
            textView.setTextSize(8);
            textView.getDelegate().setTextColor(Color.WHITE);
            // Color.parseColor throws on a null or malformed string; the catch falls back to a
            // fixed pink so a bad label colour still yields a visible chip.
            try {
                textView.getDelegate().setBackgroundColor(Color.parseColor(data.giftLabelList.get(i).labelColor));
            } catch (Exception e) {
                textView.getDelegate().setBackgroundColor(Color.parseColor("#ffff669e"));

            }
            addView(textView);
            // The layout params exist only once addView has run, which is why the 3dp right margin
            // between chips is set after adding.
            LinearLayout.LayoutParams viewGroup = (LinearLayout.LayoutParams) textView.getLayoutParams();
            viewGroup.rightMargin = DensityUtils.dp2px(getContext(), 3);
            textView.setLayoutParams(viewGroup);
        }
    }
}
