/*
 * Drives the reply screen for a wish. It uploads image and voice files, runs text and images
 * through the ShuMei check on the WISH channel, posts the reply to the server and sends a wish
 * message over the IM layer. A text reply goes through checkTextContent to mView.sendTextReply. An
 * image goes through uploadImage and checkImageContent to mView.sendImageReply. A voice clip goes
 * through uploadVoice to mView.sendVoiceReply. fulfilWish posts a reply and on success shows it by
 * type. The context and imagePath fields are shared state across these calls.
 */
package com.quatatec.get.wish.presenter;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.IBinder;
import android.util.Pair;
import android.view.MotionEvent;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;

import com.common.im.IMManager;
import com.quatatec.commonbase.base.BasePresenter;
import com.quatatec.commonbase.http.EHttp;
import com.quatatec.commonbase.http.callback.ApiCallback;
import com.quatatec.commonbase.http.exception.ApiException;
import com.quatatec.commonservice.http.HttpHelper;
import com.quatatec.get.api.HttpApi;
import com.quatatec.get.app.GetApplication;
import com.quatatec.get.chat.messagebean.ChatWishMessageBean;
import com.quatatec.get.model.shumei.function.ShuMei;
import com.quatatec.get.utils.CommonUtils;
import com.quatatec.get.utils.InfoUtils;
import com.quatatec.get.wish.activity.ReplyWishActivity;

import io.rong.imlib.IRongCallback;
import io.rong.imlib.RongIMClient;
import io.rong.imlib.model.Message;

import java.io.File;
import java.io.FileInputStream;

import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.RequestBody;

import app.chat.ParamsBuilder;
import app.chat.ToastUtils;
import app.chat.ChatMessageFactory;
import app.chat.DialogUtils;
import app.chat.ShuMeiCheckCallback;

public class ReplyWishPresenter extends BasePresenter<ReplyWishActivity> {
    /**
     * Used only to build the loading dialogs in the two upload methods, so setContext must run
     * before either upload.
     */
    public Context context;
    /**
     * Nothing in this class assigns it. fulfilWish reads it for reply type 3 to measure the image,
     * so it must hold the local image file path before such a reply succeeds.
     */
    public String imagePath;

    public void setContext(Context context) {
        this.context = context;
    }

    /**
     * fileType goes as a plain-text part next to the multipart file part named "file". The loading
     * dialog is closed on both outcomes. On success it is closed before the content check starts,
     * and the file's absolute path goes to checkImageContent along with the returned URL.
     */
    public void uploadImage(final File file, final String fileType) {
        final Dialog loadingDialog = DialogUtils.createLoadingDialog(context);
        loadingDialog.show();
        RequestBody requestFile = RequestBody.create(MediaType.parse("multipart/form-data"), file);
        MultipartBody.Part filePart = MultipartBody.Part.createFormData("file", file.getName(), requestFile);
        RequestBody fileTypeKey = RequestBody.create(MediaType.parse("text/plain"), fileType);
        HttpHelper.execute(mView, EHttp.create(HttpApi.class).upload(filePart, fileTypeKey), new ApiCallback() {
            @Override
            public void onSuccess(Object response) {
                onUploaded((String) response);
            }

            @Override
            public void onFailure(ApiException e, String errCode, String message) {
                ToastUtils.show("上传失败");
                mView.enableSend();
                if (loadingDialog != null) {
                    loadingDialog.dismiss();
                }
            }

            public void onUploaded(String url) {
                if (loadingDialog != null) {
                    loadingDialog.dismiss();
                }
                checkImageContent(url, file.getAbsolutePath());
            }
        });
    }

    /**
     * Works like uploadImage but with a fixed file type and no content check. The returned URL
     * goes straight to sendVoiceReply, together with the caller's voiceDuration unchanged.
     */
    public void uploadVoice(File file, final int voiceDuration) {
        final Dialog loadingDialog = DialogUtils.createLoadingDialog(context);
        loadingDialog.show();
        RequestBody requestFile = RequestBody.create(MediaType.parse("multipart/form-data"), file);
        MultipartBody.Part filePart = MultipartBody.Part.createFormData("file", file.getName(), requestFile);
        RequestBody fileTypeKey = RequestBody.create(MediaType.parse("text/plain"), "2");
        HttpHelper.execute(mView, EHttp.create(HttpApi.class).upload(filePart, fileTypeKey), new ApiCallback() {
            @Override
            public void onSuccess(Object response) {
                onUploaded((String) response);
            }

            @Override
            public void onFailure(ApiException e, String errCode, String message) {
                if (loadingDialog != null) {
                    loadingDialog.dismiss();
                }
                mView.enableSend();
                ToastUtils.show("上传失败");
            }

            public void onUploaded(String url) {
                if (loadingDialog != null) {
                    loadingDialog.dismiss();
                }
                mView.sendVoiceReply(url, voiceDuration);
            }
        });
    }

    /**
     * A passing check sends the original text. A failed check re-enables sending and shows a
     * warning toast. riskLevel and the descriptions are not used.
     */
    public void checkTextContent(final String content) {
        ShuMei.getInstance().checkTextByChannel(InfoUtils.getUserCode(), content, new ShuMeiCheckCallback() {
            @Override
            public void succeed() {
                mView.sendTextReply(content);
            }

            @Override
            public void defeated(int riskLevel, String riskDescription, String detail) {
                mView.enableSend();
                ToastUtils.show("你发送的消息存在违规内容");
            }
        }, ShuMei.Channel.WISH);
    }

    /**
     * path is not used in this method. A failed image check shows a toast and does nothing else.
     */
    public void checkImageContent(final String url, final String path) {
        ShuMei.getInstance().checkImageByChannel(InfoUtils.getUserCode(), url, new ShuMeiCheckCallback() {
            @Override
            public void succeed() {
                mView.sendImageReply(url);
            }

            @Override
            public void defeated(int riskLevel, String riskDescription, String detail) {
                ToastUtils.show("你发送的图片违规");
            }
        }, ShuMei.Channel.WISH);
    }

    /**
     * A null token is ignored. Otherwise the keyboard is hidden through the application-wide
     * InputMethodManager with HIDE_NOT_ALWAYS.
     */
    public void hideKeyboard(IBinder token) {
        if (token != null) {
            InputMethodManager im = (InputMethodManager) GetApplication.getApplication().getSystemService(Context.INPUT_METHOD_SERVICE);
            im.hideSoftInputFromWindow(token, InputMethodManager.HIDE_NOT_ALWAYS);
        }
    }

    /**
     * Compares only the touch's Y against the EditText's top and bottom in window coordinates; X
     * is ignored. For example, top 400 and height 100 give bottom 500, so a Y of 550 returns true
     * and a Y of 450 returns false. Any view that is not an EditText returns false.
     */
    public boolean isTouchOutsideEditText(View view, MotionEvent motionEvent) {
        if (view instanceof EditText) {
            int[] location = {0, 0};
            view.getLocationInWindow(location);
            int top = location[1];
            int bottom = top + view.getHeight();
            return motionEvent.getY() < ((float) top) || motionEvent.getY() > ((float) bottom);
        }
        return false;
    }

    /**
     * All five values go out as strings, including replyType and voiceDuration. On success, type 1
     * goes to showTextReply and type 2 to showVoiceReply with its duration. Type 3 goes to
     * checkImageSize with the imagePath field. Any other type shows nothing.
     */
    public void fulfilWish(final String replyContent, String wishReleaseId, String fulfilUserCode, final int replyType, final int voiceDuration) {
        String values = ParamsBuilder.build(
                Pair.create("wishFulfilContent", replyContent),
                Pair.create("wishReleaseId", wishReleaseId),
                Pair.create("fulfilUserCode", fulfilUserCode),
                Pair.create("wishFulfilType", "" + replyType),
                Pair.create("voiceDuration", "" + voiceDuration)
        );
        RequestBody body = RequestBody.create(MediaType.parse("application/json; charset=utf-8"), values);
        HttpHelper.execute(mView, EHttp.create(HttpApi.class).wishFulfil(body), new ApiCallback() {
            @Override
            public void onSuccess(Object response) {
                if (replyType == 1) {
                    mView.showTextReply(replyContent);
                } else if (replyType == 2) {
                    mView.showVoiceReply(replyContent, voiceDuration);
                } else if (replyType == 3) {
                    checkImageSize(replyContent, imagePath);
                }
            }

            @Override
            public void onFailure(ApiException e, String errCode, String message) {
                mView.enableSend();
                ToastUtils.show("发送失败");
            }
        });
    }

    /**
     * Decodes the whole file only to read its size. If the file cannot be opened or decoded, the
     * exception is swallowed and width and height stay 0, so showImageReply is still called, with
     * 0 by 0. The stream is closed quietly in every case.
     */
    public void checkImageSize(String url, String path) {
        Bitmap bitmap = null;
        FileInputStream fip = null;
        int width = 0;
        int height = 0;
        try {
            fip = new FileInputStream(path);
            bitmap = BitmapFactory.decodeStream(fip);
            if (bitmap != null) {
                width = bitmap.getWidth();
                height = bitmap.getHeight();
            }
        } catch (Exception e) {
        } finally {
            CommonUtils.closeQuietly(fip);
        }
        mView.showImageReply(url, width, height);
    }

    /**
     * On success the sent message is posted locally through ChatMessageFactory.postReceivedMessage
     * and the input is reset. On error, sending is only re-enabled. onAttached does nothing.
     */
    public void sendWishMessage(ChatWishMessageBean wishBean, String targetId) {
        IMManager.getInstance().getMessageManager().sendJsonMessage(targetId, wishBean, true, new IRongCallback.ISendMessageCallback() {
            @Override
            public void onAttached(Message message) {
            }

            @Override
            public void onSuccess(Message message) {
                ChatMessageFactory.postReceivedMessage(message);
                mView.resetInputContent();
            }

            @Override
            public void onError(Message message, RongIMClient.ErrorCode errorCode) {
                mView.enableSend();
            }
        });
    }
}
