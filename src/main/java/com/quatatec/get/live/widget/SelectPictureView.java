/*
 * Shows a horizontal strip of picked picture paths with an add tile, for a form that uploads at
 * most three images. pictureList holds the paths followed by the sentinel "add". The adapter draws
 * each path as an image and the sentinel as the add button. Tapping add asks the listener for a
 * new picture unless three are already there, and addPicture inserts at the front so the sentinel
 * stays last. setListener must be called before the add tile can be tapped.
 */
package com.quatatec.get.live.widget;

import android.content.Context;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.quatatec.getting.R;

import java.util.ArrayList;

import app.chat.ImageLoader;
import app.chat.PictureSelectListener;
import app.chat.ToastUtils;

public class SelectPictureView extends RelativeLayout {
    @BindView(R.id.mRecyclerView)
    RecyclerView mRecyclerView;
    PictureSelectListener listener;
    private Context context;
    private BaseQuickAdapter adapter;
    /**
     * The adapter is built on this same list object, so edits show after notifyDataSetChanged. Its
     * size counts the sentinel.
     */
    private ArrayList<String> pictureList = new ArrayList<>();

    public SelectPictureView(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
        initView();
    }

    private void initView() {
        // The sentinel is added first so that an empty picker still shows the add tile.
        pictureList.add("add");
        View view = LayoutInflater.from(context).inflate(R.layout.view_add_picture, this);
        ButterKnife.bind(this, view);
        LinearLayoutManager manager = new LinearLayoutManager(context);
        manager.setOrientation(LinearLayoutManager.HORIZONTAL);
        mRecyclerView.setLayoutManager(manager);
        adapter = new BaseQuickAdapter<String, BaseViewHolder>(R.layout.item_rep_select_picture,
                pictureList) {
            @Override
            public void convert(final BaseViewHolder helper, final String path) {
                bindItem(helper, path);
            }

            protected void bindItem(final BaseViewHolder helper, final String path) {
                // Only the sentinel shows the add tile. Real paths load into img_picture and show
                // rl_pic.
                if (!TextUtils.equals("add", path)) {
                    ImageLoader.load(path, (ImageView) helper.getView(R.id.img_picture));
                    helper.setVisible(R.id.rl_pic, true);
                    helper.setVisible(R.id.add_picture, false);
                } else {
                    helper.setVisible(R.id.rl_pic, false);
                    helper.setVisible(R.id.add_picture, true);
                    if (pictureList.size() == 1) {
                        helper.setVisible(R.id.add_picture, true);
                        helper.setBackgroundRes(R.id.add_picture, R.mipmap.article_add_precute);
                    } else {
                        helper.setBackgroundRes(R.id.add_picture, R.mipmap.article_add_precute);
                    }
                }

                helper.getView(R.id.img_delete).setOnClickListener(new OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Removes the first entry equal to this path, so with duplicate paths only
                        // one is dropped.
                        pictureList.remove(path);
                        notifyDataSetChanged();
                    }
                });

                helper.getView(R.id.add_picture).setOnClickListener(new OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Four entries means three pictures plus the sentinel, so the limit is
                        // reached and a toast is shown instead.
                        if (pictureList.size() < 4) {
                            listener.onAddPicture();
                        } else {
                            ToastUtils.show("最多上传三张图片哦~");
                        }
                    }
                });
            }
        };
        mRecyclerView.setAdapter(adapter);

        adapter.notifyDataSetChanged();
    }

    public void addPicture(String path) {
        // The limit is the same as in the add-tile click. The notify runs even when the path was
        // not added.
        if (pictureList.size() < 4) {
            pictureList.add(0, path);
        }
        adapter.notifyDataSetChanged();
    }

    /**
     * Counts the sentinel, so 1 means no pictures were chosen.
     */
    public int getSize() {
        return pictureList.size();
    }

    /**
     * Returns the live internal list, sentinel included. Changes made by callers alter what the
     * picker shows.
     */
    public ArrayList<String> getUpLoadList() {
        return pictureList;
    }

    public void setListener(PictureSelectListener listener) {
        this.listener = listener;
    }
}
