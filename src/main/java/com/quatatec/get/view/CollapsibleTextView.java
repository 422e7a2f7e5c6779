/*
 * A TextView that limits its text to three lines ending in "..." unless expanded, and sets its own
 * height to the lines shown. setContent must be called before the first measure, because onMeasure
 * reads content and calls callback. Each measure pass lays out the full content in a StaticLayout
 * at the inner width. It then chooses the collapsed, expanded or short case, updates the shown
 * text and reports that case through CollapsibleTextCallback. setChanged changes the expanded flag
 * and requests a new layout to repeat this.
 */
package com.quatatec.get.view;

import android.content.Context;
import android.graphics.Rect;
import android.support.v7.widget.AppCompatTextView;
import android.text.Layout;
import android.text.StaticLayout;
import android.text.TextUtils;
import android.util.AttributeSet;

public class CollapsibleTextView extends AppCompatTextView {

    final int maxLines = 3;
    final String ellipsis = "...";
    String content;
    public boolean expanded;

    CollapsibleTextCallback callback;

    public CollapsibleTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);

        // The layout width is the measured width minus horizontal padding, so the line breaks
        // match what the view can show.
        StaticLayout staticLayout = new StaticLayout(content, getPaint(), getMeasuredWidth()
                - getPaddingLeft() - getPaddingRight(), Layout.Alignment.ALIGN_CENTER, 1.0F, 0.0F, true);
        int linecount = staticLayout.getLineCount();
        if (linecount> maxLines) {
            if (!expanded) {
                linecount = maxLines;
                float ellipsis_width = getPaint().measureText(ellipsis);
                // These are the start and end offsets of the third line, the last one kept when
                // collapsed.
                int startIndex = staticLayout.getLineStart(maxLines - 1);
                int endIndex = staticLayout.getLineEnd(maxLines - 1);
                String line = content.substring(startIndex, endIndex);
                int truncateIndex = line.length()-1;
                // Walks back from the end of the line until the tail is at least as wide as "...".
                // For example, if the last two characters together are that wide, truncateIndex
                // ends at length-2 and those two characters are replaced.
                for (; truncateIndex >= 0; truncateIndex--) {
                    String word = line.substring(truncateIndex, line.length());
                    if (getPaint().measureText(word) >= ellipsis_width) {
                        break;
                    }
                }
                // If the whole line is narrower than "...", the loop ends at -1; clamping it to 0
                // makes the last line just "...".
                if (truncateIndex < 0) {
                    truncateIndex = 0;
                }
                line = line.substring(0, truncateIndex) + ellipsis;
                String main_body= content.substring(0,startIndex);
                // setTextIfChanged skips setText when the text is the same, so a measure pass does
                // not trigger another layout for identical text.
                setTextIfChanged(main_body + line);
                callback.onCollapsed();
            } else {
                setTextIfChanged(content);
                callback.onExpanded();
            }
        } else {
            setTextIfChanged(content);
            callback.onShortText();
        }

        // Height is the sum of the shown lines' bounds (three when collapsed) plus vertical
        // padding; it replaces the height from super, and the width is kept.
        int height = 0;
        for (int i = 0; i < linecount; i++) {
            Rect bounds = new Rect();
            staticLayout.getLineBounds(i, bounds);
            height += bounds.height();
        }
        height += getPaddingTop() + getPaddingBottom();
        setMeasuredDimension(getMeasuredWidth(),height);
    }

    private void setTextIfChanged(CharSequence text) {
        if (!TextUtils.equals(getText(), text)) {
            setText(text);
        }
    }

    public void setContent(String content, boolean expanded, CollapsibleTextCallback callback) {
        this.content = content;
        this.expanded = expanded;
        this.callback = callback;
        // The full text is shown first; the next onMeasure truncates it if needed.
        setText(content);
    }
    public interface  CollapsibleTextCallback {
        void onExpanded();
        void onCollapsed();
        void onShortText();
    }

    public void setChanged(boolean expanded) {
        this.expanded = expanded;
        //更新自适应高度，和最多展示行号
        requestLayout();
    }

}
