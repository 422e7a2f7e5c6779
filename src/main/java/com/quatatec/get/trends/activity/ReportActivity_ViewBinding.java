/*
 * Connects the report screen's layout to ReportActivity. The constructor stores the submit text
 * view and five other views in the target's fields, and routes clicks on the submit view and on
 * btnLeft to the target's onViewClicked(View). unbind may run only once: it clears those fields
 * and detaches both listeners, and a second call throws IllegalStateException.
 */
package com.quatatec.get.trends.activity;

import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.quatatec.commonbase.widget.xrecyclerview.XRecyclerView;
import com.quatatec.getting.R;

public class ReportActivity_ViewBinding implements Unbinder {
  private ReportActivity target;

  private View tvReportSubmitView;

  private View btnLeftView;

  public ReportActivity_ViewBinding(ReportActivity target, View source) {
    this.target = target;

    View view;
    // The submit view is both a field and a click target, so its View is also kept here for
    // unbind. A missing id or a view of another type makes binding fail with an exception that
    // names the field.
    view = Utils.findRequiredView(source, R.id.tv_report_submit, "field 'tvReportSubmit' and method 'onViewClicked'");
    target.tvReportSubmit = Utils.castView(view, R.id.tv_report_submit, "field 'tvReportSubmit'", TextView.class);
    tvReportSubmitView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.rvReportType = Utils.findRequiredViewAsType(source, R.id.rv_report_type, "field 'rvReportType'", XRecyclerView.class);
    target.lltReportType = Utils.findRequiredViewAsType(source, R.id.llt_report_type, "field 'lltReportType'", LinearLayout.class);
    target.editReport = Utils.findRequiredViewAsType(source, R.id.edit_report, "field 'editReport'", EditText.class);
    target.tvReportNum = Utils.findRequiredViewAsType(source, R.id.tv_report_num, "field 'tvReportNum'", TextView.class);
    target.rvReportImage = Utils.findRequiredViewAsType(source, R.id.rv_report_image, "field 'rvReportImage'", XRecyclerView.class);
    // btnLeft has no field in the activity and is bound for clicks only; the debouncing listener
    // drops rapid repeat taps before they reach onViewClicked.
    view = Utils.findRequiredView(source, R.id.btnLeft, "method 'onViewClicked'");
    btnLeftView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
  }

  @Override
  public void unbind() {
    ReportActivity target = this.target;
    // The target is nulled before the clearing starts, so a repeated unbind throws here instead of
    // touching released views.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvReportSubmit = null;
    target.rvReportType = null;
    target.lltReportType = null;
    target.editReport = null;
    target.tvReportNum = null;
    target.rvReportImage = null;

    // Both listeners capture the activity, so they are detached here after the target's fields
    // have been nulled.
    tvReportSubmitView.setOnClickListener(null);
    tvReportSubmitView = null;
    btnLeftView.setOnClickListener(null);
    btnLeftView = null;
  }
}
