/*
 * Restyles a tab label as a pager scroll moves it in or out of focus. It switches colour and
 * weight once the scroll offset crosses a threshold, and can scale the text linearly between
 * minScale and full size.
 */
package app.chat;

import android.content.Context;
import android.graphics.Typeface;

import net.lucode.hackware.magicindicator.buildins.commonnavigator.titles.SimplePagerTitleView;

public class ScaleTextView extends SimplePagerTitleView {

    /**
     * 最小缩放
     */
    private float minScale = 0.9f;

    /**
     * When false, onEnter and onLeave still change colour and typeface but leave the scale
     * untouched.
     */
    Boolean scaleEnabled = true;

    /**
     * 变色临界值
     */
    private float switchThreshold = 0.5f;


    public ScaleTextView(Context context) {
        super(context);
    }


    @Override
    public void onEnter(int position, int positionOffsetPixels, float positionOffset, boolean leftToRight) {

        // At or past the threshold the entering tab already takes the selected look; with the
        // default 0.5, an offset of 0.5 or more selects it.
        if (positionOffset >= switchThreshold) {
            setTextColor(selectedColor);
            setTypeface(Typeface.DEFAULT_BOLD);
        } else {
            setTextColor(normalColor);
            setTypeface(Typeface.DEFAULT);
        }
        // Scale grows linearly from minScale at offset 0 to 1 at offset 1; with minScale 0.9 and
        // offset 0.5 that gives 0.95.
        if (scaleEnabled) {
            //缩放
            setScaleX(minScale + (1f - minScale) * positionOffset);
            setScaleY(minScale + (1f - minScale) * positionOffset);
        }
    }

    @Override
    public void onLeave(int position, int positionOffsetPixels, float positionOffset, boolean leftToRight) {
        // Colours are the reverse of onEnter, so at the same offset an entering tab and a leaving
        // tab show opposite states.
        if (positionOffset >= switchThreshold) {
            setTextColor(normalColor);
            setTypeface(Typeface.DEFAULT);
        } else {
            setTextColor(selectedColor);
            setTypeface(Typeface.DEFAULT_BOLD);
        }
        // Mirror of onEnter: scale shrinks from 1 at offset 0 to minScale at offset 1, for example
        // to 0.9 at offset 1.
        if (scaleEnabled) {
            //反向缩放
            setScaleX((minScale - 1) * positionOffset + 1f);
            setScaleY((minScale - 1) * positionOffset + 1f);
        }
    }

    /**
     * 是否缩放
     */
    public void setIsScale(Boolean scaleEnabled) {
        this.scaleEnabled = scaleEnabled;
    }

    public float getMinScale() {
        return minScale;
    }

    public void setMinScale(float minScale) {
        this.minScale = minScale;
    }
}
