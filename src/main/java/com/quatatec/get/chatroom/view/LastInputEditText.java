/*
 * Edit text that keeps the caret at the end of its text whenever nothing is selected.
 */
package com.quatatec.get.chatroom.view;

import android.content.Context;
import android.support.v7.widget.AppCompatEditText;
import android.util.AttributeSet;

public class LastInputEditText extends AppCompatEditText {
    public LastInputEditText(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public LastInputEditText(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public LastInputEditText(Context context) {
        super(context);
    }

    // 无选中内容时光标始终移到末尾
    @Override
    protected void onSelectionChanged(int selStart, int selEnd) {
        super.onSelectionChanged(selStart, selEnd);
        // A ranged selection is left alone; a collapsed caret placed mid-text is moved back to the
        // end, so typing always lands after the existing text.
        if (selStart == selEnd) {
            setSelection(getText().length());
        }
    }
}
