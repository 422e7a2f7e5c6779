/*
 * Shows emoji entries as tiles with a static image and a name. On a tap, it sends the entry's
 * dynamic URL as an image message and closes the panel through the view contract. Taps are
 * throttled by a static lastTime shared by every instance: a tap is accepted when
 * SvgaEmojiView.SvgaEmojiFinished is true or more than 5000 ms have passed since the last accepted
 * tap, and is otherwise answered with a toast.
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

import com.quatatec.get.chatroom.contact.EmojiPackageContract;
import com.quatatec.get.chatroom.model.StartCardGameBean;
import com.quatatec.get.chatroom.view.SvgaEmojiView;
import com.quatatec.get.chatroom.view.im.MessageUtils;
import com.quatatec.get.utils.GlideUtils;
import com.quatatec.getting.R;

import java.util.List;

import app.chat.ToastUtils;

public class EmojiPackageAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    private Context mContext;
    private List<StartCardGameBean> mList;
    private EmojiPackageContract.View mContract;
    private EmojiPackageContract.Presenter mPresenter;

    public EmojiPackageAdapter(Context context, List<StartCardGameBean> mList, EmojiPackageContract.View contact, EmojiPackageContract.Presenter presenter) {
        this.mContext = context;
        this.mList = mList;
        this.mContract = contact;
        this.mPresenter = presenter;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new ViewHolder(LayoutInflater.from(mContext).inflate(R.layout.adapter_emoje_package, parent, false));
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        ViewHolder viewHolder = (ViewHolder) holder;
        final StartCardGameBean item = mList.get(position);
        GlideUtils.loadArtworkImage(viewHolder.img_emoji, item.getStaticUrl(), 0, 0);

        // Prefixing with "" turns a null name into the text "null" instead of throwing.
        viewHolder.tv_name.setText("" + item.getName());
        viewHolder.root_view.setOnClickListener(v -> {

            // Example: last accepted tap at 1000 ms, new tap at 4000 ms while the emoji is
            // unfinished gives 3000 ≤ 5000, so it is rejected; at 7000 ms the gap of 6000 passes
            // and lastTime becomes 7000.
            long timestamp = System.currentTimeMillis();
            boolean isFinished = SvgaEmojiView.SvgaEmojiFinished;
            if (timestamp - lastTime > 5000) {
                isFinished = true;
            }
            if (isFinished) {
                lastTime = timestamp;
            }
            if (isFinished) {
                // An accepted play method 1 tap still moves lastTime, so it starts a new 5-second
                // window without sending anything.
                if (item.getPlayMethod() == 1) {
                    return;
                } else {
                    MessageUtils.sendCommonImgMessage(item.getDynamicUrl());
                    mContract.close();
                }
            } else {
                ToastUtils.show("点的太快了");
            }


        });

    }


    @Override
    public int getItemCount() {
        return mList.size();
    }

    /**
     * Static, so the window is shared across all adapters; it starts at 0, so the first tap passes
     * the 5000 ms check.
     */
    private static long lastTime;

    static class ViewHolder extends RecyclerView.ViewHolder {
        ImageView img_emoji;
        TextView tv_name;
        LinearLayout root_view;

        public ViewHolder(View itemView) {
            super(itemView);

            img_emoji = (ImageView) itemView.findViewById(R.id.img_emoji);
            tv_name = (TextView) itemView.findViewById(R.id.tv_name);
            root_view = (LinearLayout) itemView.findViewById(R.id.root_view);

        }
    }
}
