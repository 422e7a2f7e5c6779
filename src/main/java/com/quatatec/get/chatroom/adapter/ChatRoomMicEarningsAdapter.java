/*
 * Shows gift records in a RecyclerView, one row per gift with the sender's nickname, gift icon,
 * income, love value, send time and count. The list only grows through modifyData, which appends
 * and refreshes. clear empties it without a refresh, so the view catches up on the next
 * modifyData. A record whose id is -1 becomes a footer row, which gets the footer layout and no
 * binding.
 */
package com.quatatec.get.chatroom.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.quatatec.commonbase.widget.radius.RadiusTextView;
import com.quatatec.get.chatroom.model.ChatRoomMicEarningBean;
import com.quatatec.get.utils.GlideUtils;
import com.quatatec.get.utils.NumberUtils;
import com.quatatec.getting.R;

import java.util.LinkedList;
import java.util.List;

import app.chat.AgeUtils;

/**
 * 送礼记录适配器
 */
public class ChatRoomMicEarningsAdapter extends RecyclerView.Adapter {
    /**
     * Backing list read by getItemViewType, onBindViewHolder and getItemCount. getLists hands out
     * this same list, so edits made through it need a notify before they show.
     */
    private List<ChatRoomMicEarningBean.GiftBean> mLists = new LinkedList<>();
    private LayoutInflater mLayoutInflater;


    public ChatRoomMicEarningsAdapter(Context context) {
        mLayoutInflater = LayoutInflater.from(context);
    }


    /**
     * Appends rather than replaces; a null list is ignored and triggers no refresh.
     */
    public void modifyData(List<ChatRoomMicEarningBean.GiftBean> lists) {
        if (lists != null) {
            mLists.addAll(lists);
            notifyDataSetChanged();
        }
    }

    /**
     * Does not notify the RecyclerView, so rows already on screen stay until the next refresh.
     */
    public void clear() {
        mLists.clear();
    }

    public List<ChatRoomMicEarningBean.GiftBean> getLists() {
        return mLists;
    }


    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view;
        // viewType comes from getItemViewType, so only records with id -1 reach the footer layout.
        if (viewType == ItemType.FOOTER) {
            view = mLayoutInflater.inflate(R.layout.item_homefoot, parent, false);
            return new ViewHolderFooter(view);
        } else {
            view = mLayoutInflater.inflate(R.layout.item_chat_room_mic_earnings, parent, false);
            return new ViewHolderContent(view);
        }
    }

    @Override
    public long getItemId(int position) {
        return super.getItemId(position);
    }

    @Override
    public int getItemViewType(int position) {
        // The footer is marked by data, not by position: any record with id -1 renders as a
        // footer, wherever it sits.
        if (getLists().get(position).id == -1) {
            return ItemType.FOOTER;
        }
        return ItemType.CONTENT;
    }


    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        ChatRoomMicEarningBean.GiftBean data = mLists.get(position);
        // Footer holders are skipped, and only content holders are filled.
        if (holder.getClass() == ViewHolderContent.class) {
            ViewHolderContent contentHolder = (ViewHolderContent) holder;
            GlideUtils.loadImage(contentHolder.mImg, data.giftIcon, com.common.im.R.drawable.default_image);
            contentHolder.mTxtTitle.setText(data.sendNickName);
            String s = String.valueOf(data.giftIncome);
            // Picks a formatter from the plain string form of giftIncome. 12.5 ends in 5 and goes
            // to the one-decimal formatter, while 12.0 ends in 0 and goes to the integer
            // formatter.
            if (s.indexOf(".") != -1 && !s.substring(s.length() - 1, s.length()).equals("0")) {
                contentHolder.mTxtNumber.setText("+" + NumberUtils.getFloatStr1(data.giftIncome));
            } else {
                contentHolder.mTxtNumber.setText("+" + NumberUtils.getIntegerStr(data.giftIncome));
            }
            // Positive love values get a plus sign and others print as they are: 5 shows +5, 0
            // shows 0 and -3 shows -3.
            contentHolder.mTxtValueLike.setText(data.loveValue > 0 ? "+" + data.loveValue : String.valueOf(data.loveValue));
            contentHolder.mTxtTime.setText(AgeUtils.formatTime(data.sendTime, "yyyy.MM.dd HH:mm:ss"));
            contentHolder.mTxtGiftNumber.setText("x" + NumberUtils.formatMsgMultiple(data.giftNum));
        }
    }


    @Override
    public int getItemCount() {
        return mLists.size();
    }


    /**
     * Looks up the content row's views once per holder, so binding does no findViewById calls.
     */
    class ViewHolderContent extends RecyclerView.ViewHolder {
        private ImageView mImg;
        private TextView mTxtTitle;
        private TextView mTxtTime;
        private TextView mTxtNumber;
        private TextView mTxtValueLike;
        private RadiusTextView mTxtGiftNumber;


        public ViewHolderContent(View itemView) {
            super(itemView);
            mImg = itemView.findViewById(R.id.img_gift);
            mTxtTitle = itemView.findViewById(R.id.txt_title);
            mTxtTime = itemView.findViewById(R.id.txt_time);
            mTxtNumber = itemView.findViewById(R.id.txt_number);
            mTxtValueLike = itemView.findViewById(R.id.txt_number_like);

            mTxtGiftNumber = itemView.findViewById(R.id.tv_gift_number);

        }
    }


    class ViewHolderFooter extends RecyclerView.ViewHolder {
        LinearLayout mViewStub;

        public ViewHolderFooter(View itemView) {
            super(itemView);
            mViewStub = itemView.findViewById(R.id.view_holder);
        }
    }


    /**
     * 类型
     */
    public interface ItemType {
        int CONTENT = 1;

        /**
         * foot
         */
        int FOOTER = -1;
    }


}
