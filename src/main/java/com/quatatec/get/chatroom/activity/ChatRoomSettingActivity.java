/*
 * Lets a user edit one chat room's settings: cover image, title, lock and password, recommend and
 * public-screen switches, mic model, link-mic mode and notice. Data flows from loadData through
 * the presenter into getChatRoomSettingInfoSuccess, which keeps the fetched bean as a baseline and
 * copies each value into a pending mRequest field. Each control then updates its field and
 * recomputes the save view's enabled state from isModifyOriContent, which compares the pending
 * fields with the baseline. Saving first passes the title through a ShuMei check, then the
 * presenter call, and success posts a CRBean on EventBus and closes the screen. Cover changes go
 * through TakePhoto capture or gallery with crop and compression, then a file upload and a
 * separate cover update call.
 */
package com.quatatec.get.chatroom.activity;

import app.chat.Logger;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.net.Uri;
import android.os.Bundle;
import android.support.constraint.ConstraintLayout;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.widget.CompoundButton;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.common.im.emoji.EmojiIconEditText;
import com.quatatec.commonbase.base.BaseMVPActivity;
import com.quatatec.commonbase.widget.radius.RadiusImageView;
import com.quatatec.commonbase.widget.radius.RadiusTextView;
import com.quatatec.get.chatroom.contact.ChatRoomSettingContract;
import com.quatatec.get.chatroom.model.CRBean;
import com.quatatec.get.chatroom.model.ChatRoomSettingBean;
import com.quatatec.get.chatroom.presenter.ChatRoomSettingPresenter;
import com.quatatec.get.chatroom.utils.SimpleTextWatcher;
import com.quatatec.get.chatroom.view.RoomNoticeEditDialog;
import com.quatatec.get.chatroom.view.SelectLiveCoverView;
import com.quatatec.get.live.widget.SwitchButton;
import com.quatatec.get.view.verify.VerificationCodeEditText;
import com.quatatec.get.model.shumei.function.ShuMei;
import com.quatatec.get.utils.CommonUtils;
import com.quatatec.get.utils.GlideUtils;
import com.quatatec.get.utils.UIUtil;
import com.quatatec.getting.R;

import java.io.File;

import org.devio.takephoto.compress.CompressConfig;
import org.devio.takephoto.model.CropOptions;
import org.devio.takephoto.model.LubanOptions;
import org.devio.takephoto.permission.PermissionManager;

import app.chat.KeyboardUtils;
import app.chat.EventBus;
import org.devio.takephoto.permission.InvokeListener;
import org.devio.takephoto.model.InvokeParam;
import app.chat.PopupManager;
import app.chat.PromptDialog;
import app.chat.RadiusDelegate;
import app.chat.RoomJoinInfo;
import app.chat.ShuMeiCheckCallback;
import org.devio.takephoto.model.TContextWrap;
import org.devio.takephoto.model.TResult;
import org.devio.takephoto.app.TakePhoto;
import org.devio.takephoto.app.TakePhotoImpl;
import org.devio.takephoto.permission.TakePhotoInvocationHandler;
import app.chat.TextFontHelper;
import app.chat.ToastUtils;
import app.chat.LoginSession;

/**
 * Serves as the View of ChatRoomSettingContract, receiving presenter callbacks, and as TakePhoto's
 * result listener and permission InvokeListener, so the photo flow reports back into this
 * activity.
 */
public class ChatRoomSettingActivity extends BaseMVPActivity<ChatRoomSettingActivity, ChatRoomSettingPresenter>
        implements ChatRoomSettingContract.View, TakePhoto.TakeResultListener, InvokeListener {

    /**
     * Intent extra key carrying the room number that initViews reads back.
     */
    private final static String EXTRA_CHAT_ROOM_NUMBER = "extra_chat_room_number";

    /**
     * Opens the screen for one room; the number given here becomes mExtraChatRoomNo, which the
     * load, save and cover calls all pass to the presenter.
     */
    public static void start(Context context, String chatRoomNumber) {
        Intent intent = new Intent(context, ChatRoomSettingActivity.class);
        intent.putExtra(EXTRA_CHAT_ROOM_NUMBER, chatRoomNumber);
        context.startActivity(intent);
    }

    @BindView(R.id.constraint_ly)
    ConstraintLayout mContainerLy;
    @BindView(R.id.cover_iv)
    RadiusImageView mCoverIv;
    @BindView(R.id.check_status_tv)
    TextView mCheckStatusTv;
    @BindView(R.id.title_et)
    EmojiIconEditText mTitleEt;
    @BindView(R.id.title_input_number_tv)
    TextView mTitleInputNumberTv;
    @BindView(R.id.chat_room_lock_cb)
    SwitchButton mChatRoomLockCb;
    @BindView(R.id.recommend_show_cb)
    SwitchButton mRecommendShowCb;
    @BindView(R.id.public_screen_cb)
    SwitchButton mPublicScreenCb;
    @BindView(R.id.notice_title_tv)
    TextView mNoticeTitleTv;
    @BindView(R.id.save_content_tv)
    TextView mSaveContentTv;
    @BindView(R.id.wheat_model_tv)
    RadiusTextView mWheatModelTv;
    @BindView(R.id.free_model_tv)
    RadiusTextView mFreeModelTv;
    @BindView(R.id.cl_mode)
    ConstraintLayout mClMode;
    @BindView(R.id.tv_mode_normal)
    RadiusTextView mTvModeNoraml;
    @BindView(R.id.tv_mode_friends)
    RadiusTextView mTvModeFriends;

    /**
     * Settings as fetched from the server, the baseline isModifyOriContent compares against; it
     * stays null until a non-null bean arrives, and its roomTitle is replaced by the 15-character
     * cut in initOriStatusViews.
     */
    private ChatRoomSettingBean mServerRoomSettingBean;

    /**
     * Pending values sent by saveChatRoomSetting as string flags such as "0" or "1"; the first two
     * start as "0" and the others as null, and initOriStatusViews overwrites them all from the
     * server bean.
     */
    private String mRequestMicModel = "0";
    private String mRequestChatStatus = "0";
    private String mRequestRecommendStatus;
    private String mRequestRoomTitle;
    private String mRequestNoticeTitle;
    private String mRequestNoticeContent;
    private String mRequestLockStatus;
    String mRequestPassword;
    private String mRequestImgUrl;
    /**
     * Permission request held by invoke when the check answers WAIT, so onRequestPermissionsResult
     * can resume that TakePhoto call after the user replies.
     */
    InvokeParam mInvokeParam;
    private TakePhoto mTakePhoto;

    /**
     * Link-mic mode, 0 for the normal option and 1 for the friends option; compared as an int with
     * the baseline, unlike the string fields.
     */
    private int mLinkMicMode;

    private String mExtraChatRoomNo;

    @Override
    public int getLayoutResId() {
        return R.layout.activity_chat_room_setting;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // getTakePhoto builds the instance before TakePhoto receives the saved state, so a capture
        // or crop in progress can carry across a recreated activity.
        mTakePhoto = getTakePhoto();
        mTakePhoto.onCreate(savedInstanceState);
    }

    @Override
    public void initVariable(Intent intent) {

    }

    @Override
    public void initViews(Bundle savedInstanceState) {
        // The room number is read here, as initVariable does nothing; a missing extra leaves it
        // null, and that null goes to every presenter call.
        if(getIntent() != null) {
            mExtraChatRoomNo = getIntent().getStringExtra(EXTRA_CHAT_ROOM_NUMBER);
        }
        hideTitleBar();
        initViews();
    }

    @Override
    public void setListener() {
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        // TakePhoto stores its own pending state before the base class saves.
        mTakePhoto.onSaveInstanceState(outState);
        super.onSaveInstanceState(outState);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Forwards camera, gallery and crop results to TakePhoto, which ends in takeSuccess,
        // takeFail or takeCancel.
        mTakePhoto.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Maps the grant result to a TakePhoto permission type; a request is resumed only when
        // invoke held one, otherwise the result is ignored here.
        PermissionManager.TPermissionType type = PermissionManager.onRequestPermissionsResult(requestCode, permissions,
                grantResults);
        if (mInvokeParam != null) {
            PermissionManager.handlePermissionsResult(this, type, mInvokeParam, this);
        }
    }

    public TakePhoto getTakePhoto() {
        if (mTakePhoto == null) {
            // Wraps TakePhotoImpl in the library's invocation-handler proxy, so TakePhoto methods
            // that need permissions go through invoke below first; built once and reused
            // afterwards.
            mTakePhoto = (TakePhoto) TakePhotoInvocationHandler.of(this).bind(new TakePhotoImpl(this, this));
        }
        return mTakePhoto;
    }

    private void initViews() {
        // Pushes the content down by the status bar height, as the title bar is hidden.
        mContainerLy.setPadding(0, UIUtil.getStatusBarHeight(this), 0, 0);
        TextFontHelper.setEnterKeyListener(mTitleEt);
    }

    @Override
    public void loadData() {
        // Fetches the room's settings; until getChatRoomSettingInfoSuccess gets a bean, no
        // listeners are bound and isModifyOriContent returns false.
        mPresenter.getChatRoomSettingInfo(mExtraChatRoomNo);
    }

    @OnClick({R.id.back_iv, R.id.cover_frame_view, R.id.cover_iv, R.id.modify_cover_tv, R.id.save_content_tv,R.id.free_model_tv,R.id.wheat_model_tv,R.id.tv_mode_normal,R.id.tv_mode_friends,R.id.notice_title_tv})
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.back_iv:
                // Unsaved differences trigger a confirmation before leaving, the same rule
                // onBackPressed applies.
                if (isModifyOriContent()) {
                    showSureExitDialog();
                } else {
                    finish();
                }
                break;
            case R.id.cover_frame_view:
            case R.id.cover_iv:
            case R.id.modify_cover_tv:
                // A fast second tap is ignored so the picker is not opened twice; the soft
                // keyboard is hidden before the popup, and the chosen flag goes to
                // initCropOptions.
                if (CommonUtils.isFastDoubleClick()) {
                    return;
                }
                KeyboardUtils.hideSoftInput(getWindow().getDecorView());
                PopupManager.show(new SelectLiveCoverView(this).setTitle("更换封面", this::initCropOptions));
                break;
            case R.id.save_content_tv:
                // Before saving, ShuMei checks the current title under the "ROOM_NAME" type; only
                // succeed sends all pending fields, including mLinkMicMode, to the presenter,
                // while defeated shows a toast and leaves the screen open with the edits kept.
                ShuMei.getInstance().checkImage(LoginSession.getCustomerIdOrCode(), mRequestRoomTitle, "ROOM_NAME", new ShuMeiCheckCallback() {
                    @Override
                    public void succeed() {
                        mPresenter.saveChatRoomSetting(mExtraChatRoomNo, mRequestRoomTitle, mRequestLockStatus,
                                mRequestPassword, mRequestRecommendStatus, mRequestMicModel, mRequestChatStatus,mRequestNoticeTitle, mRequestNoticeContent,mLinkMicMode);
                    }

                    @Override
                    public void defeated(int code, String message, String url) {
                        ToastUtils.show("标题不合法~");
                    }
                });
                break;
            case R.id.free_model_tv:
                selectFreeModel(true);
                // Free model is "0" and wheat model "1", matching how initOriStatusViews reads
                // micMode; recomputing the save view after each change disables it again when a
                // value returns to the server's.
                mRequestMicModel = "0";
                mSaveContentTv.setEnabled(isModifyOriContent());
                break;
            case R.id.wheat_model_tv:
                selectFreeModel(false);
                mRequestMicModel = "1";
                mSaveContentTv.setEnabled(isModifyOriContent());
                break;
            case R.id.tv_mode_normal:
                // The normal option changes only mLinkMicMode and leaves the mic model as it was.
                mLinkMicMode = 0;
                selectMode(true);
                mSaveContentTv.setEnabled(isModifyOriContent());
                break;
            case R.id.tv_mode_friends:
                // The friends option also forces mic model "1" to match selectMode(false), which
                // hides free and highlights wheat; example: from a baseline of "0" and 0, one tap
                // here gives "1" and 1, two differences.
                mRequestMicModel = "1";
                mLinkMicMode = 1;
                selectMode(false);
                mSaveContentTv.setEnabled(isModifyOriContent());
                break;
            case R.id.notice_title_tv:
                // The dialog gets the current notice title and content and hands back both edited
                // strings; this case falls through into default, which only breaks.
                RoomNoticeEditDialog.showDialog(v.getContext(), mRequestNoticeTitle, mRequestNoticeContent, (title, content) -> {
                    mRequestNoticeTitle = title;
                    mRequestNoticeContent = content;
                    mNoticeTitleTv.setText(mRequestNoticeTitle);
                    mSaveContentTv.setEnabled(isModifyOriContent());
                });

            default:
                break;
        }
    }

    /**
     * Writes to a file named by the current time in milliseconds inside the app's external cache,
     * with a square 1:1 crop on the library's own crop screen; flag 1 starts capture, flag 2 the
     * gallery, and any other flag does nothing.
     */
    public void initCropOptions(int selectFlag) {
        File file = new File(getExternalCacheDir(), System.currentTimeMillis() + ".jpg");
        Uri imageUri = Uri.fromFile(file);
        //配置裁剪参数
        CropOptions cropOptions = new CropOptions.Builder().setAspectX(1).setAspectY(1).setWithOwnCrop(true).create();
        //配置压缩参数
        CompressConfig config = CompressConfig.ofLuban(new LubanOptions.Builder()
                .setMaxWidth(1080)
                .setMaxHeight(1080)
                .setMaxSize(512 * 1024)
                .create());
        // Luban compression caps the picked image at 1080 by 1080 pixels and 512 * 1024 = 524288
        // bytes.
        mTakePhoto.onEnableCompress(config, true);
        if (selectFlag == 1) {
            mTakePhoto.onPickFromCaptureWithCrop(imageUri, cropOptions);
        } else if (selectFlag == 2) {
            mTakePhoto.onPickFromGalleryWithCrop(imageUri, cropOptions);
        }
    }

    @Override
    public void takeSuccess(TResult result) {
        // When the compressed path ends in ".gif" the original file is uploaded instead, otherwise
        // the compressed one; "9" is passed to uploadFile unchanged, and the result returns in
        // uploadFileSuccess.
        runOnUiThread(() -> mPresenter.uploadFile(result.getImage().getCompressPath().endsWith(".gif") ? result.getImage().getOriginalPath() : result.getImage().getCompressPath(), "9"));
    }

    @Override
    public void takeFail(TResult result, String msg) {
    }

    @Override
    public void takeCancel() {
    }

    @Override
    public PermissionManager.TPermissionType invoke(InvokeParam invokeParam) {
        // Asks PermissionManager whether the method about to run has its permissions; on WAIT the
        // param is held for onRequestPermissionsResult, and the type is returned so the proxy
        // knows whether to proceed.
        PermissionManager.TPermissionType type = PermissionManager.checkPermission(TContextWrap.of(this), invokeParam.getMethod());
        if (PermissionManager.TPermissionType.WAIT.equals(type)) {
            this.mInvokeParam = invokeParam;
        }
        return type;
    }

    @Override
    public void onPointerCaptureChanged(boolean hasCapture) {
    }

    @Override
    public void getChatRoomSettingInfoSuccess(ChatRoomSettingBean chatRoomSettingBean) {
        // A null bean is ignored, leaving the baseline null, so no listeners are bound and no
        // change is ever detected.
        if (chatRoomSettingBean != null) {
            mServerRoomSettingBean = chatRoomSettingBean;
            initOriStatusViews();
        }
    }

    @Override
    public void saveChatRoomSettingSuccess(String roomId, String title, String psw, String status, String micModel, String micMode, String screenStatus, String noticeTitle,String noticeContent) {
        CRBean event = new CRBean();
        event.chatRoomId = roomId;
        event.roomTitle = title;
        // Both parses share one try, so a non-numeric micMode throws before chatState is set, and
        // the exception is swallowed; the event is posted and the screen closes either way.
        try {
            event.micMode = Integer.parseInt(micMode);
            event.chatState = Integer.parseInt(screenStatus);
        } catch (Exception e) {
        }

        event.roomNoticeTitle = noticeTitle;
        event.roomNotice = noticeContent;
        EventBus.post(458770, event);
        finish();
    }

    private void initOriStatusViews() {
        if (mServerRoomSettingBean != null) {
            // The title is cut to its first 15 characters and the cut is written back into the
            // baseline as well, so a 20-character server title becomes 15 in both and the cut
            // alone does not count as an edit; the counter then reads 15/15.
            String title = mServerRoomSettingBean.roomTitle.length() > 15 ? mServerRoomSettingBean.roomTitle.substring(0, 15) : mServerRoomSettingBean.roomTitle;
            mRequestRoomTitle = title;
            mServerRoomSettingBean.roomTitle = title;
            if (!TextUtils.isEmpty(title)) {
                mTitleEt.setText(title);
                int length = title.length();
                // Puts the cursor after the last character.
                mTitleEt.setSelection(length);
                mTitleInputNumberTv.setText(length + "/15");
            }
            String imgUrl = mServerRoomSettingBean.imgUrl;
            mRequestImgUrl = imgUrl;
            if (!TextUtils.isEmpty(imgUrl)) {
                GlideUtils.loadImage(mCoverIv, imgUrl, R.mipmap.ic_launcher, R.mipmap.ic_launcher, UIUtil.dip2px(this, 120));
            }

            String checkStatus = mServerRoomSettingBean.checkStatus;
            // Check status "0" or "3" shows the label with one text, "2" shows it with another,
            // "1" hides it, and any other value hides it with empty text.
            if (TextUtils.equals("0", checkStatus) || TextUtils.equals("3", checkStatus)) {
                mCheckStatusTv.setVisibility(View.VISIBLE);
                mCheckStatusTv.setText("审核中");
            } else if (TextUtils.equals("1", checkStatus)) {
                mCheckStatusTv.setVisibility(View.GONE);
                mCheckStatusTv.setText("已通过");
            } else if (TextUtils.equals("2", checkStatus)) {
                mCheckStatusTv.setVisibility(View.VISIBLE);
                mCheckStatusTv.setText("已拒绝");
            } else {
                mCheckStatusTv.setVisibility(View.GONE);
                mCheckStatusTv.setText("");
            }

            // Each switch is on only for "1", while the raw string goes to the pending field, so
            // an unexpected value still matches the baseline until the user toggles.
            boolean lockStatus = TextUtils.equals("1", mServerRoomSettingBean.lockState);
            mRequestLockStatus = mServerRoomSettingBean.lockState;
            mRequestPassword = mServerRoomSettingBean.password;
            mLinkMicMode = mServerRoomSettingBean.linkMicMode;
            mChatRoomLockCb.setChecked(lockStatus);

            boolean recommendStatus = TextUtils.equals("1", mServerRoomSettingBean.recommendState);
            mRequestRecommendStatus = mServerRoomSettingBean.recommendState;
            mRecommendShowCb.setChecked(recommendStatus);

            // Mic model "0" selects free; selectMode runs afterwards, so a link-mic mode other
            // than 0 hides the free option and repaints wheat as selected.
            boolean micModel = TextUtils.equals("0", mServerRoomSettingBean.micMode);
            mRequestMicModel = mServerRoomSettingBean.micMode;
            selectFreeModel(micModel);
            selectMode(mServerRoomSettingBean.linkMicMode == 0);

            boolean publicStatus = TextUtils.equals("1", mServerRoomSettingBean.chatState);
            mRequestChatStatus = mServerRoomSettingBean.chatState;
            mPublicScreenCb.setChecked(publicStatus);

            mRequestNoticeTitle = mServerRoomSettingBean.roomNoticeTitle;
            mRequestNoticeContent = mServerRoomSettingBean.roomNotice;
            if (!TextUtils.isEmpty(mRequestNoticeTitle)) {
                mNoticeTitleTv.setText(mRequestNoticeTitle);
            }

            // The friends option appears only when the server sets palModeFlag.
            if (mServerRoomSettingBean.palModeFlag) {
                mTvModeFriends.setVisibility(View.VISIBLE);
            } else {
                mTvModeFriends.setVisibility(View.GONE);
            }


            // Listeners are bound after the initial values above are set, so those values do not
            // fire them. Turning the lock on opens the password dialog while the status here
            // already becomes "1"; onSure stores the password, and onCancel unchecks the switch,
            // which runs this listener again with false and sets "0". Turning it off keeps the old
            // password.
            mChatRoomLockCb.setOnCheckedChangeListener((buttonView, isChecked) -> {
                if (isChecked) {
                    RoomJoinInfo.showInputDialog(buttonView.getContext(), "设置派对密码", new RoomJoinInfo.OnPasswordListener() {
                        @Override
                        public void onSure(RoomJoinInfo dialog, String password) {
                            // Resets the verification input, then dismisses the dialog only if the
                            // activity is not finishing and the dialog is still showing.
                            VerificationCodeEditText.reset(ChatRoomSettingActivity.this);
                            if (!isFinishing()) {
                                if (dialog != null && dialog.isShowing()) {
                                    dialog.dismiss();
                                }
                            }
                            mRequestPassword = password;
                            mSaveContentTv.setEnabled(isModifyOriContent());
                        }

                        @Override
                        public void onCancel() {
                            VerificationCodeEditText.reset(ChatRoomSettingActivity.this);
                            mChatRoomLockCb.setChecked(false);
                        }
                    });
                }
                mRequestLockStatus = isChecked ? "1" : "0";
                mSaveContentTv.setEnabled(isModifyOriContent());
            });
            mRecommendShowCb.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
                @Override
                public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                    mRequestRecommendStatus = isChecked ? "1" : "0";
                    mSaveContentTv.setEnabled(isModifyOriContent());
                }
            });
            mPublicScreenCb.setOnCheckedChangeListener((buttonView, isChecked) -> {
                mRequestChatStatus = isChecked ? "1" : "0";
                mSaveContentTv.setEnabled(isModifyOriContent());
            });
            // Each text change copies the whole text into the pending title and updates the
            // length-over-15 counter; an exception is logged and not rethrown.
            mTitleEt.addTextChangedListener(new SimpleTextWatcher() {
                @Override
                public void onTextChanged(CharSequence s, int start, int before, int count) {
                    super.onTextChanged(s, start, before, count);
                    try {
                        if (s != null) {
                            mRequestRoomTitle = s.toString();
                            mTitleInputNumberTv.setText(s.length() + "/15");
                            mSaveContentTv.setEnabled(isModifyOriContent());
                        }
                    } catch (Exception e) {
                        Logger.e(e.getMessage());
                    }
                }
            });
        }
    }

    /**
     * Only colors change here, and callers set the pending mic model: isfree true gives the free
     * view opaque white fill and stroke and the wheat view translucent white, false the reverse.
     */
    private void selectFreeModel( boolean isfree) {
        RadiusDelegate delegateWheat = mWheatModelTv.getDelegate();
        RadiusDelegate delegateFree = mFreeModelTv.getDelegate();
        delegateWheat.setBackgroundColor(isfree ? Color.parseColor("#99FFFFFF") : Color.parseColor("#FFFFFFFF"));
        delegateFree.setBackgroundColor(isfree ? Color.parseColor("#FFFFFFFF") : Color.parseColor("#99FFFFFF"));
        delegateWheat.setStrokeColor(isfree ?  Color.parseColor("#26FFFFFF") : Color.parseColor("#FFFFFFFF"));
        delegateFree .setStrokeColor(isfree ? Color.parseColor("#FFFFFFFF") : Color.parseColor("#26FFFFFF"));

    }

    /**
     * fansMode true highlights normal and shows the free view; false highlights friends, makes
     * free invisible while it keeps its space, and repaints wheat as selected.
     */
    private void selectMode(boolean fansMode) {

        RadiusDelegate delegateModeNormal = mTvModeNoraml.getDelegate();
        RadiusDelegate delegateModeFriends = mTvModeFriends.getDelegate();
        if (fansMode) {
            delegateModeNormal.setBackgroundColor(Color.parseColor("#FFFFFFFF"));
            delegateModeNormal.setStrokeColor(Color.parseColor("#FFFFFFFF"));
            delegateModeFriends.setBackgroundColor(Color.parseColor("#99FFFFFF"));
            delegateModeFriends.setStrokeColor(Color.parseColor("#26FFFFFF"));
            if(mFreeModelTv != null){
                mFreeModelTv.setVisibility(View.VISIBLE);
            }
        }else{
            delegateModeFriends.setBackgroundColor(Color.parseColor("#FFFFFFFF"));
            delegateModeFriends.setStrokeColor(Color.parseColor("#FFFFFFFF"));
            delegateModeNormal.setBackgroundColor(Color.parseColor("#99FFFFFF"));
            delegateModeNormal.setStrokeColor(Color.parseColor("#26FFFFFF"));
            if(mFreeModelTv != null){
                mFreeModelTv.setVisibility(View.INVISIBLE);
                selectFreeModel(false);
            }
        }
    }

    @Override
    public void uploadFileSuccess(String path, String filePath) {
        // The second value, filePath, becomes the new cover through a separate presenter call,
        // made without waiting for the save view.
        mPresenter.uploadChatRoomCover(mExtraChatRoomNo, filePath);
    }

    @Override
    public void uploadChatRoomCoverSuccess(String cover) {
        // Posts to the UI thread: shows the label with the same text as check status "0", stores
        // the returned cover so change detection sees a new image, and loads it.
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                mCheckStatusTv.setVisibility(View.VISIBLE);
                mCheckStatusTv.setText("审核中");
                mRequestImgUrl = cover;
                mSaveContentTv.setEnabled(isModifyOriContent());
                GlideUtils.loadImage(mCoverIv, cover, R.mipmap.ic_launcher);
            }
        });
    }

    @Override
    public void onBackPressed() {
        if (isModifyOriContent()) {
            showSureExitDialog();
        } else {
            super.onBackPressed();
        }
    }

    /**
     * The positive button finishes the activity and then dismisses the dialog; the negative button
     * only dismisses it.
     */
    private void showSureExitDialog() {
        PromptDialog.builder(mContext)
                .setTitle("是否退出设置", com.common.im.R.color.color_262626, R.dimen.dimen_18sp)
                .setMessage("你还未保存，确认退出？", R.color.color_727375, R.dimen.dimen_15sp)
                .setPadding(R.dimen.dimen_4dp, R.dimen.dimen_13dp, R.dimen.dimen_4dp, R.dimen.dimen_21dp)
                .setGravity(Gravity.CENTER)
                .setPositiveStyle(R.dimen.dimen_16sp, R.color.color_FF5D00, com.common.im.R.color.white)
                .setPositiveButton("确定", (dialog, which) -> {
                    finish();
                    dialog.dismiss();
                })
                .setNegativeStyle(R.dimen.dimen_16sp, R.color.color_727375, R.color.color_FFFFFF)
                .setNegativeButton("取消", (dialog, which) -> dialog.dismiss())
                .build().show();
    }

    /**
     * Checks each pending value against the baseline in a fixed order and returns true at the
     * first difference; TextUtils.equals treats two nulls as equal. It returns false when no bean
     * has loaded or a comparison throws, so back leaves at once and the save view stays disabled
     * in those cases.
     */
    final boolean isModifyOriContent() {
        try {
            if (mServerRoomSettingBean != null) {
                if (!TextUtils.equals(mRequestRoomTitle, mServerRoomSettingBean.roomTitle)) {
                    return true;
                }
                if (!TextUtils.equals(mRequestImgUrl, mServerRoomSettingBean.imgUrl)) {
                    return true;
                }
                if (!TextUtils.equals(mRequestLockStatus, mServerRoomSettingBean.lockState)) {
                    return true;
                }
                if (!TextUtils.equals(mRequestPassword, mServerRoomSettingBean.password)) {
                    return true;
                }
                if (!TextUtils.equals(mRequestRecommendStatus, mServerRoomSettingBean.recommendState)) {
                    return true;
                }
                if (!TextUtils.equals(mRequestMicModel, mServerRoomSettingBean.micMode)) {
                    return true;
                }
                if (!TextUtils.equals(mRequestChatStatus, mServerRoomSettingBean.chatState)) {
                    return true;
                }
                if (!TextUtils.equals(mRequestNoticeTitle, mServerRoomSettingBean.roomNoticeTitle)) {
                    return true;
                }
                if (!TextUtils.equals(mRequestNoticeContent, mServerRoomSettingBean.roomNotice)) {
                    return true;
                }
                if (mLinkMicMode != mServerRoomSettingBean.linkMicMode) {
                    return true;
                }
            }

        } catch (Exception e) {
        }
        return false;
    }

    @Override
    public void onPause() {
        super.onPause();
        // Hides the soft keyboard each time the screen is paused.
        KeyboardUtils.hideSoftInput(getWindow().getDecorView());
    }
}
