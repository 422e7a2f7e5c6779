/*
 * Shows a reply screen for one wish passed in through the intent. The wish author's avatar and
 * gender appear above an input bar that accepts text, a recorded voice clip or a picked image. A
 * send tap hands the content to the presenter for a text check or an upload. sendTextReply,
 * sendVoiceReply and sendImageReply pass a reply to fulfilWish with type 1, 2 or 3, and the show
 * methods wrap a reply in a wish chat message that onReplySent sends before closing the screen. An
 * attached voice clip or image disables the text field, and canClick then blocks every menu item.
 */
package com.quatatec.get.wish.activity;

import app.chat.EventBus;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.text.InputFilter;
import android.text.TextUtils;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewTreeObserver;
import android.view.inputmethod.InputMethodManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import butterknife.BindView;

import com.common.im.emoji.Emojicon;
import com.common.im.emoji.EmojiconHandler;
import com.common.im.emoji.IEmojiInput;
import com.quatatec.commonservice.base.BaseAppActivity;
import com.quatatec.get.chat.messagebean.ChatUserBean;
import com.quatatec.get.chat.messagebean.ChatWishMessageBean;
import com.quatatec.get.chat.plugins.contract.MenuCanClick;
import com.quatatec.get.chat.plugins.contract.Record;
import com.quatatec.get.utils.CommonUtils;
import com.quatatec.get.utils.GetAppUtils;
import com.quatatec.get.utils.GlideUtils;
import com.quatatec.get.utils.InfoUtils;
import com.quatatec.get.utils.RecorderManager;
import com.quatatec.get.wish.bean.WishBean;
import com.quatatec.get.wish.presenter.ReplyWishPresenter;
import com.quatatec.get.wish.view.ReplayImgView;
import com.quatatec.get.wish.view.ReplayVoiceView;
import com.quatatec.getting.R;

import java.io.File;

import app.chat.AgeUtils;
import com.quatatec.get.chat.plugins.InputComponent;
import app.chat.ChatMessageFactory;
import app.chat.EventMessage;
import app.chat.ImageLoader;
import app.chat.ReplyCallback;
import app.chat.RoutedPage;
import app.chat.ToastUtils;

@RoutedPage
public class ReplyWishActivity extends BaseAppActivity<ReplyWishActivity, ReplyWishPresenter> implements
        IEmojiInput, MenuCanClick, Record, ReplyCallback {

    @BindView(com.common.im.R.id.chatLayoutRoot) LinearLayout mChatLayoutRoot;
    @BindView(R.id.img_head) ImageView imgHead;
    @BindView(R.id.img_gender) ImageView imgGender;
    @BindView(R.id.rl_content) RelativeLayout rlContent;
    @BindView(R.id.view_voice) ReplayVoiceView viewVoice;
    @BindView(R.id.view_img) ReplayImgView viewImg;
    @BindView(R.id.view_blank) View viewBlank;

    private InputComponent inputBar;
    private WishBean.DataBean wishData;
    /**
     * Built once in initVariable from the wish author's name, avatar, gender, age and user code,
     * and attached to every reply message.
     */
    public ChatUserBean chatUser;
    private InputMethodManager inputMethodManager;

    /**
     * The wish travels as a serializable extra under "dataBean". initVariable reads the same key
     * and dereferences it at once, so the extra must be present.
     */
    public static void start(Context context, WishBean.DataBean t) {
        Intent intent = new Intent(context, ReplyWishActivity.class);
        intent.putExtra("dataBean", t);
        context.startActivity(intent);
    }

    @Override
    public void initVariable(Intent params) {
        wishData = (WishBean.DataBean) params.getSerializableExtra("dataBean");
        inputMethodManager = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
        chatUser = new ChatUserBean(wishData.getNickname(), wishData.getUserAvatar(), wishData.getGender(),
                AgeUtils.getAge(wishData.getBirthDay()), wishData.getReleaseUserCode());
    }

    @Override
    public void initViews(Bundle savedInstanceState) {
        hideTitleBar();
        setStatusBarTranslucent();

        inputBar = new InputComponent(this);
        inputBar.setOnSendClickListener(this::onSendClick);
        // The input filter caps text replies at 200 characters.
        inputBar.getEditText().setFilters(new InputFilter[]{new InputFilter.LengthFilter(200) {}});
        mChatLayoutRoot.addView(inputBar);

        imgGender.setImageResource(wishData.getGender() == 1 ? R.drawable.icon_male_solid : R.drawable.icon_female_solid);

        mPresenter.setContext(this);
    }

    private void onSendClick(View v) {
        // The send view is disabled before any check runs. Code that turns it back on is in
        // enableSend, resetInputContent, recordCallback and the image-picked event.
        inputBar.getSendView().setEnabled(false);
        if (!CommonUtils.isFastDoubleClick()) {
            if (!GetAppUtils.isForbidden(this)) {
                // Typed text takes priority. The voice clip is sent only when the text is empty
                // and the voice view is showing, and the image only when neither of those applies.
                if (!TextUtils.isEmpty(inputBar.getContent())) {
                    mPresenter.checkTextContent(inputBar.getContent());
                } else if (viewVoice.getVisibility() == View.VISIBLE) {
                    mPresenter.uploadVoice(new File(viewVoice.getVoicePath()), viewVoice.getVoiceLength());
                } else if(viewImg.getVisibility() == View.VISIBLE){
                    // The image path is the presenter field set by the 1004 event in
                    // onReceiveEvent.
                    mPresenter.uploadImage(new File(mPresenter.imagePath), "1");
                }
            }
        }
    }

    @Override
    public int getLayoutResId() {
        return R.layout.fragment_reply_wish;
    }

    @Override
    public void setListener() {
        viewVoice.setCallback(this);
        viewImg.setCallback(this);
        viewBlank.setOnClickListener(this::onBlankClick);
        inputBar.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                if (inputMethodManager != null) {
                    // The keyboard request is posted 50 ms after the first layout pass, which
                    // gives the edit text time to be attached and laid out.
                    new Handler().postDelayed(this::showSoftInput, 50);
                    inputBar.getEditText().getViewTreeObserver().removeOnGlobalLayoutListener(this);
                }
            }

            private void showSoftInput() {
                inputMethodManager.showSoftInput(inputBar.getEditText(), 0);
            }
        });
    }

    private void onBlankClick(View v) {
        finish();
    }

    @Override
    public void loadData() {
        ImageLoader.load(GlideUtils.resizeImageUrl(wishData.getUserAvatar(), 80), imgHead,
                wishData.getGender() == 1 ? R.mipmap.ic_man : R.mipmap.ic_women);
    }

    public void sendTextReply(String content) {
        // The type argument is 1 for text, 2 for voice and 3 for an image. Only the voice call
        // passes a non-zero last argument, the clip length in seconds.
        mPresenter.fulfilWish(content, wishData.getWishReleaseId(), InfoUtils.getUserCode(), 1, 0);
    }

    public void sendVoiceReply(String content, int second) {
        mPresenter.fulfilWish(content, wishData.getWishReleaseId(), InfoUtils.getUserCode(), 2, second);
    }

    public void sendImageReply(String path){
        mPresenter.fulfilWish(path, wishData.getWishReleaseId(), InfoUtils.getUserCode(), 3, 0);
    }

    public void showTextReply(String content) {
        // A text reply leaves both image and voice null, and the casts choose which factory
        // overload receives the nulls.
        onReplySent(ChatMessageFactory.createWishMessage(wishData.getWishReleaseContent(), content, (ChatWishMessageBean.ReplyImg) null,
                (ChatWishMessageBean.ReplyVoice) null, chatUser));
    }

    public void showVoiceReply(String content, int second) {
        onReplySent(ChatMessageFactory.createWishMessage(wishData.getWishReleaseContent(), "",
                null, new ChatWishMessageBean.ReplyVoice(content, second), chatUser));
    }

    public void showImageReply(String path, int width, int height){
        onReplySent(ChatMessageFactory.createWishMessage(wishData.getWishReleaseContent(), "",
                new ChatWishMessageBean.ReplyImg(path, width, height), null, chatUser));
    }

    public void onReplySent(ChatWishMessageBean wishMessage) {
        // Sending, the success toast, event 50002 carrying the wish id, and finish happen in that
        // order.
        mPresenter.sendWishMessage(wishMessage, wishData.getReleaseUserCode());
        ToastUtils.show("发送成功");
        EventBus.post(new EventMessage(50002, wishData.getWishReleaseId()));
        finish();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (inputBar != null) {
            inputBar.onActivityResult(requestCode, resultCode, data);
        }
    }

    @Override
    public void onBackPressed() {
        // hideComponent gets the back press first, and the activity closes only when it returns
        // false.
        if (!inputBar.hideComponent()) {
            super.onBackPressed();
        }
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        try {
            if (ev.getAction() == MotionEvent.ACTION_DOWN) {
                View v = getCurrentFocus();
                // A touch-down outside the focused edit text hides the keyboard. Any exception
                // during dispatch is swallowed and the event is reported as unhandled.
                if (mPresenter.isTouchOutsideEditText(v, ev)) {
                    mPresenter.hideKeyboard(v.getWindowToken());
                }
            }
            return super.dispatchTouchEvent(ev);
        } catch (Exception e) {
            return false;
        }
    }

    @Override
    public void onReceiveEvent(EventMessage event) {
        if(event.getCode() == 1004){ // 更新选中图片
            // Attaching an image disables typing and shows an enabled send view, the same steps
            // recordCallback takes for voice.
            mPresenter.imagePath = (String) event.getData();
            inputBar.getSendView().setVisibility(View.VISIBLE);
            inputBar.getEditText().setEnabled(false);
            inputBar.getSendView().setEnabled(true);
            viewImg.setImg(Uri.fromFile(new File(mPresenter.imagePath)));
        }
    }

    @Override
    public void addEmoji(Emojicon emojicon) {
        EmojiconHandler.inputSystem(inputBar.getEditText(), emojicon);
    }

    @Override
    public void delEmoji() {
        EmojiconHandler.backspace(inputBar.getEditText());
    }

    @Override
    public void onReplyCancelled() {
        // Cancelling an attached reply re-enables typing and hides the send view.
        inputBar.getEditText().setEnabled(true);
        inputBar.getSendView().setVisibility(View.GONE);
    }

    public void resetInputContent() {
        inputBar.clearInputContent();
        inputBar.getSendView().setEnabled(true);
    }

    public void enableSend() {
        inputBar.getSendView().setEnabled(true);
    }

    @Override
    public void recordCallback(String path, int second) {
        inputBar.getSendView().setVisibility(View.VISIBLE);
        inputBar.getEditText().setEnabled(false);
        inputBar.getSendView().setEnabled(true);
        viewVoice.setVoice(path, second);
    }

    @Override
    public boolean canClick(int moreItemType) {
        // Menu items are allowed when no text is typed, and type 4 is allowed even with text. An
        // attached voice clip or image blocks every type, including 4.
        boolean canClick = TextUtils.isEmpty(inputBar.getContent()) || moreItemType == 4;
        if(viewVoice.getVisibility() == View.VISIBLE){
            canClick = false;
        }
        if(viewImg.getVisibility() == View.VISIBLE){
            canClick = false;
        }
        return canClick;
    }

    @Override
    public void onDestroy() {
        // Stops any voice playback from the shared recorder before teardown.
        RecorderManager.getInstance().stopPlay();
        super.onDestroy();
    }
}
