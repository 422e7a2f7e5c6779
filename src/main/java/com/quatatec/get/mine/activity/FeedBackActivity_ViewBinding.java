/*
 * Binds `FeedBackActivity`'s four annotated fields to views in an inflated layout and routes
 * clicks to its `onViewClicked`. The submit text view is both a field and a click target. The back
 * button, `btnLeft`, only gets a click listener, so the activity holds no field for it. `unbind`
 * nulls the fields and detaches both listeners, and may run only once.
 */
package com.quatatec.get.mine.activity;

import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.quatatec.getting.R;

public class FeedBackActivity_ViewBinding implements Unbinder {
    private FeedBackActivity target;

    private View tvFeedbackView;
    private View btnLeftView;

    public FeedBackActivity_ViewBinding(final FeedBackActivity target, View source) {
        this.target = target;

        View view;
        view = Utils.findRequiredView(source, R.id.tv_feedback, "field 'tvFeedback' and method 'onViewClicked'");
        target.tvFeedback = Utils.castView(view, R.id.tv_feedback, "field 'tvFeedback'", TextView.class);
        this.tvFeedbackView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        target.editFeedback = Utils.findRequiredViewAsType(source, R.id.edit_feedback, "field 'editFeedback'", EditText.class);
        target.tvFeedbackNum = Utils.findRequiredViewAsType(source, R.id.tv_feedback_num, "field 'tvFeedbackNum'", TextView.class);
        target.editFeedbackPhone = Utils.findRequiredViewAsType(source, R.id.edit_feedback_phone, "field 'editFeedbackPhone'", EditText.class);
        // `btnLeft` is looked up only for its click listener; a layout without that id fails here.
        view = Utils.findRequiredView(source, R.id.btnLeft, "method 'onViewClicked'");
        this.btnLeftView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
    }

    /**
     * The first call nulls `target`, so a repeat call throws before touching the already-cleared
     * references.
     */
    @Override
    public void unbind() {
        FeedBackActivity target = this.target;
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        this.target = null;

        target.tvFeedback = null;
        target.editFeedback = null;
        target.tvFeedbackNum = null;
        target.editFeedbackPhone = null;

        // Removing the listeners releases the anonymous classes that capture the activity.
        this.tvFeedbackView.setOnClickListener(null);
        this.tvFeedbackView = null;
        this.btnLeftView.setOnClickListener(null);
        this.btnLeftView = null;
    }
}
