package com.quatatec.get.chatroom.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.text.TextUtils;

import com.quatatec.commonbase.http.callback.ApiCallback;
import com.quatatec.commonbase.http.exception.ApiException;
import com.quatatec.commonservice.http.HttpHelper;
import com.quatatec.get.chatroom.model.CheckStatusBean;

import java.util.HashMap;
import java.util.Map;

import app.chat.ApiManager;
import app.chat.RoomJoinInfo;
import app.chat.ToastUtils;
import app.chat.LoginSession;

/**
 * The way into a party room: asks the server whether the user may enter (checkStatus "1"), asks for the room's
 * password when it is locked, and then opens ChatRoomActivity. It shows nothing of its own.
 */
public class ChatRoomCheckActivity extends AppCompatActivity {
    private String roomId;
    private String sourcePage;

    public static void start(Context context, String roomId, String password) {
        Intent intent = new Intent(context, ChatRoomCheckActivity.class)
                .putExtra("chat_room_id", roomId)
                .putExtra("password", password);
        if (!(context instanceof android.app.Activity)) intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Intent intent = getIntent();
        roomId = intent.hasExtra("chat_room_id") ? intent.getStringExtra("chat_room_id") : intent.getStringExtra("roomId");
        sourcePage = intent.getStringExtra("source_page");
        if (TextUtils.isEmpty(roomId)) {
            finish();
            return;
        }
        check(null, intent.getStringExtra("password"));
    }

    private void check(final RoomJoinInfo dialog, final String password) {
        Map<String, String> params = new HashMap<>();
        params.put("loginUid", LoginSession.getUid());
        params.put("loginCustomerId", LoginSession.getCustomerIdOrCode());
        params.put("roomId", roomId);
        params.put("password", password == null ? "" : password);
        HttpHelper.executeExtra(this, ApiManager.getSignedService().inChatCheck(ApiManager.toStringJsonBody(params)),
                new ApiCallback<CheckStatusBean>() {
                    @Override
                    public void onSuccess(CheckStatusBean result) {
                        if (isFinishing()) return;
                        if (result != null && "1".equals(result.checkStatus)) {
                            if (dialog != null && dialog.isShowing()) dialog.dismiss();
                            ChatRoomActivity.start(ChatRoomCheckActivity.this, roomId, sourcePage);
                            finish();
                        } else if (dialog != null) {
                            dialog.onPasswordError();
                        } else {
                            askPassword();
                        }
                    }

                    @Override
                    public void onFailure(ApiException e, String code, String msg) {
                        ToastUtils.show(msg);
                        if (dialog == null) finish();
                    }
                });
    }

    private void askPassword() {
        RoomJoinInfo.showInputDialog(this, "输入派对密码", new RoomJoinInfo.OnPasswordListener() {
            @Override
            public void onSure(RoomJoinInfo dialog, String password) {
                check(dialog, password);
            }

            @Override
            public void onCancel() {
                finish();
            }
        });
    }
}
