/*
 * Binds `GetAccountCancelCodeActivity`'s code-entry view and its two text views to the inflated
 * layout. Clicks on the confirm and resend views are sent to the activity's `onViewClicked`, after
 * Butter Knife's debounce. The binding retains the two clickable views so `unbind` can clear their
 * listeners. The activity's fields are then set to null, and `unbind` fails if called a second
 * time.
 */
package com.quatatec.get.mine.activity;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.quatatec.get.view.verify.VerificationCodeEditText;
import com.quatatec.getting.R;

public class GetAccountCancelCodeActivity_ViewBinding implements Unbinder {
    private GetAccountCancelCodeActivity target;

    private View mTvConfirmView;
    private View mTvGetCodeView;

    public GetAccountCancelCodeActivity_ViewBinding(final GetAccountCancelCodeActivity target, View source) {
        this.target = target;

        View view;
        // The view with id `verify_edit` must be a `VerificationCodeEditText`, or this lookup
        // throws.
        target.verifyEdit = Utils.findRequiredViewAsType(source, R.id.verify_edit, "field 'verifyEdit'", VerificationCodeEditText.class);
        // The id `iv_confirm` is bound as a `TextView`, so the layout view must be a `TextView` or
        // a subclass.
        view = Utils.findRequiredView(source, R.id.iv_confirm, "field 'mTvConfirm' and method 'onViewClicked'");
        target.mTvConfirm = Utils.castView(view, R.id.iv_confirm, "field 'mTvConfirm'", TextView.class);
        this.mTvConfirmView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.tv_get_code, "field 'mTvGetCode' and method 'onViewClicked'");
        target.mTvGetCode = Utils.castView(view, R.id.tv_get_code, "field 'mTvGetCode'", TextView.class);
        this.mTvGetCodeView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
    }

    /**
     * After this runs, the activity's `verifyEdit`, `mTvConfirm` and `mTvGetCode` are null. Code
     * still posted against them must check for null first, as `focusVerifyEdit` does.
     */
    @Override
    public void unbind() {
        GetAccountCancelCodeActivity target = this.target;
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        this.target = null;

        target.verifyEdit = null;
        target.mTvConfirm = null;
        target.mTvGetCode = null;

        // Clearing the listeners drops the anonymous handlers that reference the activity.
        this.mTvConfirmView.setOnClickListener(null);
        this.mTvConfirmView = null;
        this.mTvGetCodeView.setOnClickListener(null);
        this.mTvGetCodeView = null;
    }
}
