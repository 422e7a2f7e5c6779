package app.chat;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.quatatec.get.trends.bean.QuestionListBean;
import com.quatatec.getting.R;

import java.util.List;

/**
 * Answers of one test question, as text rows or, in image mode, as pictures with a caption; the
 * selected answer is drawn selected.
 */
public class AnswerAdapter extends BaseRecyclerAdapter<QuestionListBean.ListBean.AnswersBean> {

    private boolean imageMode;

    public AnswerAdapter(Context context, List<QuestionListBean.ListBean.AnswersBean> list, int layoutId) {
        super(context, list, layoutId);
    }

    public void setImageMode(boolean imageMode) {
        this.imageMode = imageMode;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(int viewType, View view) {
        return new RecyclerViewHolder(view);
    }

    @Override
    public void bindViewHolder(RecyclerView.ViewHolder holder, QuestionListBean.ListBean.AnswersBean item, int position) {
        RecyclerViewHolder viewHolder = (RecyclerViewHolder) holder;
        TextView tvAnswer = (TextView) viewHolder.getView(R.id.tv_answer);
        tvAnswer.setText(item.getAnswerContent());
        holder.itemView.setSelected(item.isSelect());
        if (imageMode) {
            ImageLoader.load(item.getAnswerImg(), (ImageView) viewHolder.getView(R.id.iv_answer), R.mipmap.ic_default);
        }
    }
}
