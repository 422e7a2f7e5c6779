/*
 * Shows the hint for a four-step cycle. setStep stores the step, wrapping anything above 4 back to
 * 1, and labels steps below 4 as "next stage" and step 4 as "next round". nextStep moves forward
 * by one through setStep.
 */
package com.quatatec.get.chatroom.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.quatatec.getting.R;

/**
 *
 * 显示聊天室阶段提示
 *
 */

public class CRStepView extends FrameLayout {

    private final View mView;
    private final Context mContext;
    /**
     * Step count at which the label turns to "next round" and past which the step wraps.
     */
    private final int STEP_COUNT = 4;
    @BindView(R.id.tv_phase_hint) TextView tvPhaseHint;
    @BindView(R.id.iv_phase_hint) ImageView ivPhaseHint;
    @BindView(R.id.llPhase) LinearLayout llPhase;
    /**
     * Starts at 1, but the hint views keep their layout text until setStep is first called.
     */
    private int mStep = 1;
    public CRStepView(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.mContext = context;
        mView = LayoutInflater.from(getContext()).inflate(R.layout.view_cr_friends_step, this);
        ButterKnife.bind(this, mView);
    }

    public int getStep() {
        return mStep;
    }

    /**
     * From step 4 this asks for 5, which setStep wraps to 1.
     */
    public void nextStep() {
        setStep(mStep + 1);
    }

    /**
     * There is no lower bound: 0 or a negative value is stored as is and shows the next-stage
     * hint.
     */
    public void setStep(int step) {
        if (step > STEP_COUNT) {
            mStep = 1;
        } else {
            mStep = step;
        }
        if (mStep < STEP_COUNT) {
            tvPhaseHint.setText("下一阶段");
            ivPhaseHint.setImageResource(R.mipmap.icon_cr_friends_next_game);
        } else {
            tvPhaseHint.setText("下一轮");
            // Same icon as the other branch; only the text tells the cases apart.
            ivPhaseHint.setImageResource(R.mipmap.icon_cr_friends_next_game);
        }
    }
}
