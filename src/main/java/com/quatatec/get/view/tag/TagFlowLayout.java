package com.quatatec.get.view.tag;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

import app.chat.TagView;

/** Tags in rows (TagView) that tell a listener which tag was tapped. */
public class TagFlowLayout extends TagView {
    private OnTagClickListener onTagClickListener;

    public interface OnTagClickListener {
        boolean onTagClick(View view, int position, TagView parent);
    }

    public TagFlowLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setOnTagClickListener(OnTagClickListener listener) {
        onTagClickListener = listener;
    }

    @Override
    public void onViewAdded(View child) {
        super.onViewAdded(child);
        child.setOnClickListener(v -> {
            if (onTagClickListener != null) onTagClickListener.onTagClick(v, indexOfChild(v), this);
        });
    }
}
