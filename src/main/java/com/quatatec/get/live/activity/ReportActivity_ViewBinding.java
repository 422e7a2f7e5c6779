/*
 * Wires ReportActivity's annotated fields to views found in the inflated layout and routes clicks
 * on the submit view to onViewClicked. The constructor fails if any required id is missing or has
 * the wrong type. unbind nulls every field and detaches the click listener, and it may run only
 * once.
 */
package com.quatatec.get.live.activity;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.quatatec.get.live.widget.ReportKeyboardLayout;
import com.quatatec.get.live.widget.SelectPictureView;
import com.quatatec.get.live.widget.titlebar.TitleBar;
import com.quatatec.getting.R;

public class ReportActivity_ViewBinding implements Unbinder {
  private ReportActivity target;

  /**
   * Kept so unbind can still detach the listener after it has nulled the activity's submit field.
   */
  private View viewSubmit;

  public ReportActivity_ViewBinding(final ReportActivity target, View source) {
    this.target = target;

    View view;
    target.mOnKeyboardLayout = Utils.findRequiredViewAsType(source, R.id.float_key_board_ly, "field 'mOnKeyboardLayout'", ReportKeyboardLayout.class);
    target.mEmptyView = Utils.findRequiredView(source, R.id.empty_end_view, "field 'mEmptyView'");
    target.titleBar = Utils.findRequiredViewAsType(source, R.id.title_bar, "field 'titleBar'", TitleBar.class);
    target.llReport = Utils.findRequiredViewAsType(source, R.id.llReport, "field 'llReport'", LinearLayout.class);
    target.recycleView = Utils.findRequiredViewAsType(source, R.id.recycle_view, "field 'recycleView'", RecyclerView.class);
    target.llContent = Utils.findRequiredViewAsType(source, R.id.llContent, "field 'llContent'", LinearLayout.class);
    target.etContent = Utils.findRequiredViewAsType(source, R.id.et_content, "field 'etContent'", EditText.class);
    target.llProof = Utils.findRequiredViewAsType(source, R.id.ll_proof, "field 'llProof'", LinearLayout.class);
    target.viewAddPicture = Utils.findRequiredViewAsType(source, R.id.view_add_picture, "field 'viewAddPicture'", SelectPictureView.class);
    // The submit view is looked up once and serves both as the field value and as the click
    // source.
    view = Utils.findRequiredView(source, R.id.submit, "field 'submit' and method 'onViewClicked'");
    target.submit = Utils.castView(view, R.id.submit, "field 'submit'", TextView.class);
    viewSubmit = view;
    // DebouncingOnClickListener collapses rapid repeat clicks, so a fast double tap does not call
    // onViewClicked twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked();
      }
    });
    target.tvInputCommandCount = Utils.findRequiredViewAsType(source, R.id.tv_input_command_count, "field 'tvInputCommandCount'", TextView.class);
  }

  @Override
  public void unbind() {
    ReportActivity target = this.target;
    // A second call throws, so the owner must unbind exactly once.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mOnKeyboardLayout = null;
    target.mEmptyView = null;
    target.titleBar = null;
    target.llReport = null;
    target.recycleView = null;
    target.llContent = null;
    target.etContent = null;
    target.llProof = null;
    target.viewAddPicture = null;
    target.submit = null;
    target.tvInputCommandCount = null;

    // Removes the listener so the view no longer holds a reference back to the activity.
    viewSubmit.setOnClickListener(null);
    viewSubmit = null;
  }
}
