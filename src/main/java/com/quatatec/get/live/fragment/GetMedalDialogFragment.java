/*
 * Shows a fixed-width dialog telling the user a medal was earned from a gift, filled from six
 * strings passed to newInstance. The strings travel in the fragment's argument Bundle,
 * readArguments copies them into fields during onCreateView, and populateViews pushes them into
 * the views ButterKnife bound. The medal background loads asynchronously. The title's top spacing
 * is corrected after layout, once its line count is known. The send-gift button posts a bus event
 * and closes the dialog, while the close icon only closes it.
 */
package com.quatatec.get.live.fragment;

import app.chat.EventBus;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.constraint.ConstraintLayout;
import android.support.v4.app.DialogFragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import com.quatatec.commonbase.widget.radius.RadiusImageView;
import com.quatatec.get.live.widget.MedalSignView;
import com.quatatec.get.utils.GlideUtils;
import com.quatatec.getting.R;

import app.chat.ImageLoader;
import app.chat.ImageCallback;
import app.chat.DensityUtils;
import app.chat.LoginSession;

/**
 * Description: 送礼获得勋章弹窗
 * @see DialogFragment
 */
public class GetMedalDialogFragment extends DialogFragment {

    /**
     * Set twice in onCreateView, first from getActivity and then by initContext from getContext,
     * so the second value is the one kept.
     */
    private Context context;
    /**
     * Held from ButterKnife.bind until onDestroy, where unbinding sets the bound view fields back
     * to null.
     */
    private Unbinder unbinder;

    @BindView(R.id.medal_sign_view)
    MedalSignView mMedalSignView;
    @BindView(R.id.bg_left_gray)
    ImageView mBgLeftGray;
    @BindView(R.id.image_gift)
    ImageView mImageGift;
    @BindView(R.id.text_gift_number)
    TextView mTextGiftNumber;
    @BindView(R.id.text_send_gift)
    TextView mTextSendGift;
    @BindView(cn.udesk.R.id.title)
    TextView mTitle;
    @BindView(R.id.text_right_sign_name)
    TextView mTextGiftName;
    @BindView(R.id.left_logo)
    RadiusImageView mRadiusImageView;


    /**
     * 主播名称
     */
    private String anchorName = "";
    /**
     * 勋章地址
     */
    private String medalUrl = "";
    /**
     * 勋章昵称
     */
    private String medalName= "";
    /**
     * 礼物地址
     */
    private String giftUrl;
    /**
     * 礼物名称
     */
    private String giftName;
    /**
     * 礼物数量
     */
    private String giftNumber;

    /**
     * Every value goes into the argument Bundle rather than a field, so the framework can restore
     * it when it recreates the fragment; the keys must match the ones readArguments reads back.
     */
    public static GetMedalDialogFragment newInstance(String anchorName, String medalName, String medalUrl, 
                                                     String giftUrl, String giftName, String giftNumber) {
        Bundle args = new Bundle();
        GetMedalDialogFragment mGetMedalDialogFragment = new GetMedalDialogFragment();
        args.putString("anchor_name", anchorName);
        args.putString("medal_url", medalUrl);
        args.putString("medal_name", medalName);
        args.putString("gift_url", giftUrl);
        args.putString("gift_name", giftName);
        args.putString("gift_number", giftNumber);
        mGetMedalDialogFragment.setArguments(args);
        return mGetMedalDialogFragment;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Kept in onCreate because a DialogFragment's style has to be set before its dialog is
        // built.
        setStyle(DialogFragment.STYLE_NORMAL, R.style.common_dialog_style);
    }

    @Override
    public void onStart() {
        super.onStart();
        // The dialog's window exists by onStart, so its width is fixed here to 290dp converted to
        // pixels, and its height follows the content.
        getDialog().getWindow().setLayout(DensityUtils.dp2px(290.0F), ViewGroup.LayoutParams.WRAP_CONTENT);
    }


    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // Inflated without a parent, so the root's own layout attributes are not applied; the
        // window size set in onStart governs instead.
        View view = inflater.inflate(getLayoutId(), null);
        context = getActivity();
        //点击弹窗外部时关闭
        getDialog().setCanceledOnTouchOutside(true);
        // Binding has to come before populateViews, which writes into the bound fields.
        unbinder = ButterKnife.bind(this, view);
        Bundle args = getArguments();
        // A fragment created without newInstance has no arguments, and the empty Bundle makes
        // every getString below return null.
        if (args == null) args = new Bundle();
        readArguments(args);

        initContext();
        populateViews(view);

        return view;
    }


    /**
     * 初始化环境变量
     */
    protected void initContext() {
        context = getContext();
    }

    /**
     * 读取传递进来的参数
     *
     * @param args 参数包
     */
    public void readArguments(Bundle args) {
        // Only a null Bundle keeps the initial empty strings; any absent key overwrites its field
        // with null.
        if (args != null) {
            anchorName = args.getString("anchor_name");
            medalUrl = args.getString("medal_url");
            medalName = args.getString("medal_name");
            giftUrl = args.getString("gift_url");
            giftName = args.getString("gift_name");
            giftNumber = args.getString("gift_number");
        }
    }

    /**
     * 加载各个View、取值，设置默认值等
     *
     * @param view 主view
     */
    protected void populateViews(View view) {
        // Loads the logged-in user's avatar, using the same default image as placeholder and as
        // error image.
        GlideUtils.loadImage(mRadiusImageView ,LoginSession.getHeadPortraitUrl(),R.mipmap.ic_man,R.mipmap.ic_man);
        mMedalSignView.setNickName(medalName);
        // If the medal image fails, a built-in level background is used instead. The null checks
        // matter because the load can finish after onDestroy has unbound the views and nulled the
        // field.
        ImageLoader.load(medalUrl, new ImageCallback() {
            @Override
            public void onLoadFailed(Exception e) {
                if (mMedalSignView != null) {
                    mMedalSignView.setMedalBg(R.mipmap.bg_medal_level1);
                }
            }
            @Override
            public void onLoadSuccess(Drawable resource) {
                if (mMedalSignView != null) {
                    mMedalSignView.setMedalBg(resource);
                }
            }
        });
        GlideUtils.loadImage(mImageGift, giftUrl);
        // With giftNumber "5" the label reads "x5".
        mTextGiftNumber.setText(String.format("x%s", giftNumber));
        mTitle.setText(getString(R.string.text_get_medal_title, anchorName));
        mTextGiftName.setText(giftName);
        // The cast needs the gray background's parent to be a ConstraintLayout; any other parent
        // type throws ClassCastException here.
        ViewGroup.MarginLayoutParams layoutParams = (ConstraintLayout.LayoutParams) mBgLeftGray.getLayoutParams();
        // Posted to the title's queue so it runs after layout, when getLineCount reflects how the
        // title actually wrapped.
        mTitle.post(() -> adjustTitleMargin(layoutParams));
    }

    /**
     * 根据标题行数调整左侧灰色背景的距顶间距
     *
     * @param layoutParams 左侧灰色背景的布局参数
     */
    private void adjustTitleMargin(ViewGroup.MarginLayoutParams layoutParams) {
        int lineCount = mTitle.getLineCount();
        if (lineCount == 2) {
            layoutParams.topMargin = DensityUtils.dp2px(9.0F);
        } else if (lineCount == 1) {
            layoutParams.topMargin = DensityUtils.dp2px(24.0F);
        }
        mBgLeftGray.setLayoutParams(layoutParams);
    }

    @Override
    public void onDismiss(DialogInterface dialog) {
        super.onDismiss(dialog);
    }

    @OnClick(R.id.text_send_gift)
    public void onViewClicked() {
        // Bus code 60127 goes out with an empty payload before the dialog closes.
        EventBus.post(60127, "");
        dismiss();
    }

    @OnClick(R.id.icon_close)
    public void onCloseViewClicked() {
        dismiss();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (unbinder != null) {
            // Unbinding nulls the bound fields, which is why the image callback above checks for
            // null.
            unbinder.unbind();
        }
    }

    /**
     * Protected so a subclass can supply another layout, which must still contain every id bound
     * above.
     */
    protected int getLayoutId() {
        return R.layout.dialog_get_medal;
    }
}
