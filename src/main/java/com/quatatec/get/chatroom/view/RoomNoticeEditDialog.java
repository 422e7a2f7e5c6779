package com.quatatec.get.chatroom.view;

import android.app.Dialog;
import android.content.Context;
import android.text.InputFilter;
import android.view.Gravity;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

/** Edits a party room's notice: its title and its text; the listener hears both on save. */
public class RoomNoticeEditDialog extends Dialog {

    public interface OnNoticeEditListener {
        void onNoticeEdited(String title, String content);
    }

    private RoomNoticeEditDialog(Context context, String title, String content, final OnNoticeEditListener listener) {
        super(context);
        LinearLayout root = new LinearLayout(context);
        root.setOrientation(LinearLayout.VERTICAL);
        root.setPadding(48, 32, 48, 32);
        TextView heading = new TextView(context);
        heading.setText("派对公告");
        heading.setGravity(Gravity.CENTER);
        root.addView(heading);
        final EditText titleInput = new EditText(context);
        titleInput.setHint("公告标题");
        titleInput.setFilters(new InputFilter[]{new InputFilter.LengthFilter(15)});
        titleInput.setText(title);
        root.addView(titleInput);
        final EditText contentInput = new EditText(context);
        contentInput.setHint("公告内容");
        contentInput.setFilters(new InputFilter[]{new InputFilter.LengthFilter(300)});
        contentInput.setMinLines(3);
        contentInput.setText(content);
        root.addView(contentInput);
        LinearLayout buttons = new LinearLayout(context);
        Button cancel = new Button(context);
        cancel.setText("取消");
        Button save = new Button(context);
        save.setText("保存");
        buttons.addView(cancel, new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.WRAP_CONTENT, 1));
        buttons.addView(save, new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.WRAP_CONTENT, 1));
        root.addView(buttons);
        setContentView(root);
        cancel.setOnClickListener(v -> dismiss());
        save.setOnClickListener(v -> {
            dismiss();
            listener.onNoticeEdited(titleInput.getText().toString().trim(), contentInput.getText().toString().trim());
        });
    }

    public static RoomNoticeEditDialog showDialog(Context context, String title, String content, OnNoticeEditListener listener) {
        RoomNoticeEditDialog dialog = new RoomNoticeEditDialog(context, title, content, listener);
        dialog.show();
        return dialog;
    }
}
