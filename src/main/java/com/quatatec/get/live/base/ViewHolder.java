/*
 * Holder for BaseQuickAdapter that adds chainable helpers: image loading through ImageLoader and a
 * visibility switch, each returning this so calls can be chained in one statement.
 */
package com.quatatec.get.live.base;

import android.view.View;
import android.widget.BaseAdapter;
import android.widget.ImageView;

import com.chad.library.adapter.base.BaseViewHolder;

import app.chat.ImageLoader;

public class ViewHolder extends BaseViewHolder {
    private BaseAdapter mBaseAdapter;


    public ViewHolder(View view) {
        super(view);
    }

    public BaseAdapter getBaseAdapter() {
        return mBaseAdapter;
    }

    public void setBaseAdapter(BaseAdapter mBaseAdapter) {
        this.mBaseAdapter = mBaseAdapter;
    }

    /**
     * The view found by imgId is cast to ImageView, so the id must name one.
     */
    public ViewHolder loadImage(int imgId, String url){
        ImageLoader.load(url,(ImageView) getView(imgId));
        return this;
    }

    public ViewHolder loadImage(int imgId, String url,int resId){
        ImageLoader.load(url,(ImageView) getView(imgId),resId);
        return this;
    }
    public ViewHolder setVisible(boolean visible,int imgId){
        // Does nothing if the id is not found; hiding uses GONE, so the view also gives up its
        // space.
        if(getView(imgId)!=null){
            getView(imgId).setVisibility(visible?View.VISIBLE:View.GONE);
        }
        return this;
    }

    public ViewHolder loadImageGif(int imgId, String url){
        return this;
    }
}
