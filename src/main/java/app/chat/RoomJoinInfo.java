package app.chat;

import android.app.Dialog;
import android.content.Context;
import android.text.InputType;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

/** The dialog that asks for a party room's password, to enter the room or to set it. */
public class RoomJoinInfo extends Dialog {
    public interface OnPasswordListener {
        void onSure(RoomJoinInfo dialog, String password);

        void onCancel();
    }

    private final EditText input;

    private RoomJoinInfo(Context context, String title, final OnPasswordListener listener) {
        super(context);
        LinearLayout root = new LinearLayout(context);
        root.setOrientation(LinearLayout.VERTICAL);
        root.setPadding(48, 32, 48, 32);
        TextView titleView = new TextView(context);
        titleView.setText(title);
        titleView.setGravity(Gravity.CENTER);
        root.addView(titleView);
        input = new EditText(context);
        input.setInputType(InputType.TYPE_CLASS_NUMBER | InputType.TYPE_NUMBER_VARIATION_PASSWORD);
        root.addView(input);
        LinearLayout buttons = new LinearLayout(context);
        Button cancel = new Button(context);
        cancel.setText("取消");
        Button sure = new Button(context);
        sure.setText("确定");
        buttons.addView(cancel, new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.WRAP_CONTENT, 1));
        buttons.addView(sure, new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.WRAP_CONTENT, 1));
        root.addView(buttons);
        setContentView(root);
        cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
                listener.onCancel();
            }
        });
        sure.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String password = input.getText().toString().trim();
                if (!TextUtils.isEmpty(password)) listener.onSure(RoomJoinInfo.this, password);
            }
        });
    }

    public static RoomJoinInfo showInputDialog(Context context, String title, OnPasswordListener listener) {
        RoomJoinInfo dialog = new RoomJoinInfo(context, title, listener);
        dialog.show();
        return dialog;
    }

    /** The room refused the password: it is cleared for another try. */
    public void onPasswordError() {
        input.setText("");
        ToastUtils.show("密码错误");
    }
}
