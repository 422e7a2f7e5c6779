/*
 * Shows task rows with an icon, a title, a "+count" reward value and a bonus name, plus a button
 * that passes the row's taskId to the OnCLickBtnListener. Data builds up through modifyData, which
 * appends a non-null list and then always calls notifyDataSetChanged. clear empties the list
 * without notifying, so the display changes only after a later notify.
 */
package com.quatatec.get.chatroom.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.quatatec.get.live.model.UserTaskBean;
import com.quatatec.get.live.widget.CircleImageView;
import com.quatatec.get.utils.GlideUtils;
import com.quatatec.getting.R;

import java.util.LinkedList;
import java.util.List;

public class UserTaskTabAdapter extends RecyclerView.Adapter {
    private Context mContext;
    private List<UserTaskBean> mLists = new LinkedList<>();
    private LayoutInflater mInflater;
    private OnCLickBtnListener mOnCLickBtnListener;

    public UserTaskTabAdapter(Context context) {
        this.mInflater = LayoutInflater.from(context);
        this.mContext = context;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Inflated without a parent, so the layout_ attributes on the XML root are not applied and
        // the layout manager supplies default row params.
        View view = mInflater.inflate(R.layout.item_user_task_tab, null);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        ViewHolder viewHolder = (ViewHolder) holder;
        UserTaskBean itemBean = getLists().get(position);
        // Shows the default image from the common module when the icon cannot be loaded.
        GlideUtils.loadImage(viewHolder.mImg, itemBean.iconUrl, com.common.im.R.drawable.default_image);
        viewHolder.mTxtBonusName.setText(itemBean.bonusName);
        // A bonusCount of 5 shows "+5".
        viewHolder.mTxtValue.setText("+" + itemBean.bonusCount);
        viewHolder.mTxtTitle.setText(itemBean.taskName);
        // The listener is called without a null check, so it must be set before any button is
        // tapped.
        viewHolder.mBtn.setOnClickListener(v -> mOnCLickBtnListener.onClick(itemBean.taskId));
    }

    public List<UserTaskBean> getLists() {
        return mLists;
    }

    public void clear() {
        mLists.clear();
    }

    /**
     * A null list adds nothing but still triggers a full refresh.
     */
    public void modifyData(List<UserTaskBean> userList) {
        if (userList != null) {
            mLists.addAll(userList);
        }
        notifyDataSetChanged();
    }

    @Override
    public int getItemCount() {
        return mLists.size();
    }

    public void setOnCLickBtnListener(OnCLickBtnListener onCLickBtnListener) {
        this.mOnCLickBtnListener = onCLickBtnListener;
    }

    /**
     * The parameter receives the tapped row's taskId.
     */
    public interface OnCLickBtnListener {
        void onClick(String date);
    }

    class ViewHolder extends RecyclerView.ViewHolder {
        private CircleImageView mImg;
        private TextView mTxtTitle;
        private TextView mTxtValue;
        private TextView mTxtBonusName;
        private Button mBtn;
        private LinearLayout mLLQuery;
        private RelativeLayout mRLContent;

        public ViewHolder(View itemView) {
            super(itemView);
            mImg = (CircleImageView) itemView.findViewById(R.id.img_tag);
            mTxtTitle = (TextView) itemView.findViewById(R.id.txt_title);
            mTxtValue = (TextView) itemView.findViewById(R.id.txt_value);
            mTxtBonusName = (TextView) itemView.findViewById(R.id.txt_bonus_name);
            mBtn = (Button) itemView.findViewById(R.id.btn);
            mLLQuery = (LinearLayout) itemView.findViewById(R.id.ll_query);
            mRLContent = (RelativeLayout) itemView.findViewById(R.id.rl_content);
        }
    }
}
