/*
 * Connects the four annotated view fields of VoiceNoticeActivity to views inside a source View:
 * the constructor looks up each one by id and type, and unbind clears them again.
 */
package com.quatatec.get.voice.activity;

import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.quatatec.getting.R;

import net.lucode.hackware.magicindicator.MagicIndicator;

public class VoiceNoticeActivity_ViewBinding implements Unbinder {
    private VoiceNoticeActivity target;

    /**
     * Each lookup throws if the id is missing or the view has another type, and the description
     * string names the field in the message.
     */
    public VoiceNoticeActivity_ViewBinding(VoiceNoticeActivity target, View source) {
        this.target = target;

        target.mIndicator = Utils.findRequiredViewAsType(source, R.id.magic_indicator, "field 'mIndicator'", MagicIndicator.class);
        target.mViewPager = Utils.findRequiredViewAsType(source, R.id.view_pager, "field 'mViewPager'", ViewPager.class);
        target.mLlChange = Utils.findRequiredViewAsType(source, R.id.ll_change, "field 'mLlChange'", LinearLayout.class);
        target.mTvSingMode = Utils.findRequiredViewAsType(source, R.id.tv_sing_mode, "field 'mTvSingMode'", TextView.class);
    }

    @Override
    public void unbind() {
        VoiceNoticeActivity target = this.target;
        // A second unbind call throws, because the first one set target to null.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.mIndicator = null;
        target.mViewPager = null;
        target.mLlChange = null;
        target.mTvSingMode = null;
    }
}
