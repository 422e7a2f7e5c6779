/*
 * Shows a dialog that previews a rendered card bitmap with the other user's avatar, gender icon
 * and nickname, and takes a typed message. Sending uploads the card file as a multipart request.
 * It then checks the typed text with ShuMei on the MESSAGE channel. Only if the text passes are
 * two IM messages sent to the card's owner: the uploaded image as a greeting and the text as a
 * silent message. A successful greeting logs a tacit event, posts an EventMessage and dismisses
 * the dialog, and every dismissal deletes the card file. The shareDialog field ties the instance
 * that is actually shown to the callbacks that close it.
 */
package app.chat;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.Bitmap;
import android.text.TextUtils;
import android.util.Pair;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.common.im.IMManager;
import com.quatatec.commonbase.http.EHttp;
import com.quatatec.commonbase.http.callback.ApiCallback;
import com.quatatec.commonbase.http.exception.ApiException;
import com.quatatec.commonservice.http.HttpHelper;
import com.quatatec.get.api.HttpApi;
import com.quatatec.get.chat.messagebean.ChatBaseBean;
import com.quatatec.get.chat.messagebean.ChatUserBean;
import com.quatatec.get.model.shumei.function.ShuMei;
import com.quatatec.get.trends.bean.TacitWallBean;
import com.quatatec.get.utils.GlideUtils;
import com.quatatec.get.utils.InfoUtils;
import com.quatatec.getting.R;

import io.rong.imlib.IRongCallback;
import io.rong.imlib.RongIMClient;
import io.rong.imlib.model.Message;

import java.io.File;

import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.RequestBody;

public class TacitWallShareDialog extends Dialog {

    private Context context;
    /**
     * Instance built and shown by showShareDialog; the close icon, the greeting's success callback
     * and the dismiss listener all act on this instance, not on the object showShareDialog was
     * called on.
     */
    TacitWallShareDialog shareDialog;

    public TacitWallShareDialog(Context context) {
        super(context, R.style.tacit_wall_dialog_style);
        this.context = context;
        // Back key and outside taps never close it, so only the close icon or a successful
        // greeting send dismisses the dialog.
        setCancelable(false);
        setCanceledOnTouchOutside(false);
    }

    /**
     * Expects non-null bitmap and tacitWallBean; file is what gets uploaded and type goes out as
     * the upload's plain-text part. A second call replaces shareDialog, so the send callback can
     * then only dismiss the newest instance.
     */
    public void showShareDialog(Bitmap bitmap, TacitWallBean tacitWallBean, File file, int type) {
        shareDialog = new TacitWallShareDialog(context);
        LayoutInflater factory = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        View view = factory.inflate(R.layout.dialog_tacit_wall_layout, null, false);
        // The root is inflated without a parent, so these params set the size: full width, height
        // wrapped to content.
        shareDialog.addContentView(view, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        ImageView ivMsg = view.findViewById(R.id.iv_tacit_msg);
        ImageView ivAvatar = view.findViewById(R.id.iv_avatar);
        ImageView ivSex = view.findViewById(R.id.iv_sex);
        // Gender "1" picks the male placeholder and icon; any other value, null included, gets the
        // female set.
        if ("1".equals(tacitWallBean.getGender())) {
            ImageLoader.load(GlideUtils.resizeImageUrl(tacitWallBean.getUserAvatar(), 100), ivAvatar, R.mipmap.ic_man);
            ivSex.setImageResource(R.drawable.icon_male_solid);
        } else {
            ImageLoader.load(GlideUtils.resizeImageUrl(tacitWallBean.getUserAvatar(), 100), ivAvatar, R.mipmap.ic_women);
            ivSex.setImageResource(R.drawable.icon_female_solid);
        }
        TextView tvNick = view.findViewById(R.id.tv_nick);
        tvNick.setText(tacitWallBean.getNickName());
        ivMsg.setImageBitmap(bitmap);
        ImageView ivClose = view.findViewById(R.id.iv_close);
        ImageView ivSend = view.findViewById(R.id.iv_send_msg);
        EditText etMsg = view.findViewById(R.id.et_message);
        ivClose.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                shareDialog.dismiss();
            }
        });
        ivSend.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Drops taps that come too close together, so one press does not start two
                // uploads.
                if (ClickUtils.isFastClick()) {
                    return;
                }
                // Only spaces are stripped for this check: "   " counts as empty and shows a
                // toast, but a tab or newline passes. The text sent afterwards keeps its spaces.
                if (TextUtils.isEmpty(etMsg.getText().toString().replaceAll(" ", ""))) {
                    ToastUtils.show("消息内容不能为空");
                    return;
                }
                String content = etMsg.getText().toString();
                // The bitmap's width and height travel with the image message built after the
                // upload.
                uploadAndSend(content, file, type, tacitWallBean, bitmap.getWidth(), bitmap.getHeight());
            }
        });

        // Runs for the close icon and for a successful send alike, so the temporary PNG is removed
        // either way.
        shareDialog.setOnDismissListener(new OnDismissListener() {
            @Override
            public void onDismiss(DialogInterface dialog) {
                if (file != null && file.exists()) {
                    file.delete();
                }
            }
        });

        shareDialog.show();
    }

    /**
     * The file goes in form part "file" and type as a text/plain part. On success the result is
     * cast to String and used as the image reference for the chat message. On failure a toast is
     * shown and the dialog stays open for another try.
     */
    public void uploadAndSend(String text, File file, int type, TacitWallBean tacitWallBean, int width, int height) {
        RequestBody requestFile = RequestBody.create(MediaType.parse("multipart/form-data"), file);
        MultipartBody.Part body = MultipartBody.Part.createFormData("file", file.getName(), requestFile);
        RequestBody fileType = RequestBody.create(MediaType.parse("text/plain"), String.valueOf(type));
        HttpHelper.execute(context, EHttp.create(HttpApi.class).upload(body, fileType), new ApiCallback() {
            @Override
            public void onSuccess(Object resultBean) {
                handleUploadResult((String) resultBean);
            }

            @Override
            public void onFailure(ApiException error, String errorCode, String errorMsg) {
                ToastUtils.show("发送失败");
            }

            public void handleUploadResult(String resultBean) {
                // The text check runs only after the upload succeeded; if it is rejected, a toast
                // is shown, nothing is sent and the dialog stays open.
                ShuMei.getInstance().checkTextByChannel(InfoUtils.getUserCode(), text, new ShuMeiCheckCallback() {
                    @Override
                    public void succeed() {
                        // The receiver profile comes from the card: gender "1" maps to 1, anything
                        // else to 2, and age is derived from the birthday.
                        ChatUserBean chatUserBean = new ChatUserBean(tacitWallBean.getNickName(), tacitWallBean.getUserAvatar(), "1".equals(tacitWallBean.getGender()) ? 1 : 2, AgeUtils.getAge(tacitWallBean.getBirthDay()),
                                tacitWallBean.getUserCode());
                        ChatBaseBean imgBean = ChatMessageFactory.createImageMessage(resultBean, width, height, chatUserBean);
                        ChatBaseBean textBean = ChatMessageFactory.createTextMessage(text, false, chatUserBean);
                        // Both sends start at once without waiting for each other; only the
                        // greeting (sent with true) closes the dialog, while the text (sent with
                        // false) just gets mirrored locally.
                        sendGreeting(imgBean, tacitWallBean.getUserCode());
                        sendSilentMessage(textBean, tacitWallBean.getUserCode());
                    }

                    @Override
                    public void defeated(int code, String msg, String reason) {
                        ToastUtils.show("你输入的内容违规，请重新输入");
                    }
                }, ShuMei.Channel.MESSAGE);
            }
        });

    }

    private void sendGreeting(ChatBaseBean imgBean, String userCode) {
        // On success the message is posted into the local chat, EventMessage 10011 is broadcast,
        // the share is logged and the dialog closes. Errors are ignored, so a failed greeting
        // leaves the dialog open with no toast.
        IMManager.getInstance().getMessageManager().sendJsonForYamiMessage(userCode, imgBean, true, new IRongCallback.ISendMessageCallback() {
            @Override
            public void onAttached(Message message) {

            }

            @Override
            public void onSuccess(Message message) {
                ChatMessageFactory.postReceivedMessage(message);
                EventBus.post(new EventMessage(10011));
                logTacitEvent(userCode);
                ToastUtils.show("发送成功");
                // Checks that the dialog is still showing, since the user may already have closed
                // it while the send was in flight.
                if (shareDialog != null && shareDialog.isShowing()) shareDialog.dismiss();
            }

            @Override
            public void onError(Message message, RongIMClient.ErrorCode errorCode) {

            }
        });
    }

    private void sendSilentMessage(ChatBaseBean textBean, String userCode) {
        // On success only the local copy is posted; a failed send is dropped silently.
        IMManager.getInstance().getMessageManager().sendJsonForYamiMessage(userCode, textBean, false, new IRongCallback.ISendMessageCallback() {
            @Override
            public void onAttached(Message message) {

            }

            @Override
            public void onSuccess(Message message) {
                ChatMessageFactory.postReceivedMessage(message);
            }

            @Override
            public void onError(Message message, RongIMClient.ErrorCode errorCode) {
            }
        });
    }

    private void logTacitEvent(String userCode) {
        // The request body is built by ParamsBuilder from the single userCode pair and sent as
        // JSON; both result and error are ignored.
        String tableStr = ParamsBuilder.build(Pair.create("userCode", userCode));
        RequestBody body = RequestBody.create(MediaType.parse("application/json; charset=utf-8"), tableStr);
        HttpHelper.execute(context, EHttp.create(HttpApi.class).tacitLog(body), new ApiCallback<Object>() {
            @Override
            public void onSuccess(Object resultBean) {

            }

            @Override
            public void onFailure(ApiException error, String errorCode, String errorMsg) {

            }
        });
    }
}
