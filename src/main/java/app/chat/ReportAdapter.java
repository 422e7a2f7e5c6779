/*
 * Binds report-reason cells, three per row, each showing its name and a checkbox that mirrors the
 * bean's isChecked flag.
 */
package app.chat;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.CheckBox;
import android.widget.TextView;

import com.quatatec.get.live.model.JuBaoBean;
import com.quatatec.getting.R;

import java.util.List;

/**
 * 举报adapter
 */
public class ReportAdapter extends BaseRecyclerAdapter<JuBaoBean> {

    private int itemWidth;

    public ReportAdapter(Context context, List<JuBaoBean> list, int layoutId) {
        super(context, list, layoutId);
        // Cell width is (screen width - 32dp) / 3, computed once at construction.
        itemWidth = (DensityUtils.getScreenWidth() - DensityUtils.dp2px(32)) / 3;
    }

    @Override
    public void bindViewHolder(RecyclerView.ViewHolder holder, JuBaoBean juBaoBean, int position) {
        holder.itemView.findViewById(R.id.llt_content).getLayoutParams().width = itemWidth;
        CheckBox checkReport = (CheckBox) holder.itemView.findViewById(R.id.check_report);
        // The checkbox is set from the bean on every bind. Nothing here writes back to isChecked,
        // so a selection change must update the bean and refresh the row elsewhere.
        checkReport.setChecked(juBaoBean.isChecked);
        TextView tvReportType = (TextView) holder.itemView.findViewById(R.id.tv_report_type);
        tvReportType.setText(juBaoBean.name);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(int viewType, View view) {
        return new RecyclerViewHolder(view);
    }

}
