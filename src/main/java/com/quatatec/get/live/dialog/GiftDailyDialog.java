/*
 * Shows a dialog with one gift's name, image and count, closed by either a send or a close button.
 * newInstance packs the three values into the fragment arguments, onCreateView binds the views,
 * reads those arguments back and fills the views, and onStart sizes the window and hooks dismissal
 * to an optional DismissListener. Bindings created in onCreateView are released in onDestroy.
 */
package com.quatatec.get.live.dialog;

import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;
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

import com.quatatec.getting.R;

import app.chat.DensityUtils;
import app.chat.ImageLoader;

public class GiftDailyDialog extends DialogFragment {

    @BindView(R.id.image_gift)
    ImageView mImageGift;
    @BindView(R.id.text_gift_number)
    TextView mTextGiftNumber;
    @BindView(R.id.text_send_gift)
    TextView mTextSendGift;
    @BindView(R.id.text_right_sign_name)
    TextView mTextGiftName;
    private Context context;
    private String giftName = "";
    private String giftUrl;
    private String giftNumber;
    private DismissListener  listener;
    private Unbinder unbinder;

    /**
     * Values go into the arguments Bundle, not fields, so Android restores them when it recreates
     * the fragment; the keys must match those read in readArguments.
     */
    public static GiftDailyDialog newInstance(String giftName, String giftUrl, String giftNumber) {
        GiftDailyDialog dialog = new GiftDailyDialog();
        Bundle args = new Bundle();
        args.putString("gift_name", giftName);
        args.putString("gift_url", giftUrl);
        args.putString("gift_number", giftNumber);
        dialog.setArguments(args);
        return dialog;
    }

    public void setListener(DismissListener listener) {
        this.listener = listener;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Must run in onCreate, before the dialog is built, for the style to apply.
        setStyle(DialogFragment.STYLE_NORMAL, R.style.common_dialog_style);
    }

    @Override
    public void onStart() {
        super.onStart();
        // The window exists only once the dialog is started, so sizing happens here: a fixed width
        // of 290dp converted to pixels, with height wrapping the content.
        getDialog().getWindow().setLayout(DensityUtils.dp2px(290.0F), ViewGroup.LayoutParams.WRAP_CONTENT);
        // Any dismissal, by button or by touching outside, reaches dispatchDismiss, which tells
        // the listener only if one was set.
        getDialog().setOnDismissListener(dialog -> {
            onDismiss(dialog);
            dispatchDismiss(dialog);
        });

    }

    private void dispatchDismiss(DialogInterface dialog) {
        if (listener != null) {
            listener.onDismiss();
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // 加载dialog布局View
        View root = inflater.inflate(getLayoutId(), null);
        context = getActivity();
        getDialog().setCanceledOnTouchOutside(true);
        // Binding has to come before showGift, which writes into the bound view fields.
        unbinder = ButterKnife.bind(this, root);
        Bundle arguments = getArguments();
        // Without arguments an empty Bundle is read, so the three gift fields end up null.
        if (arguments == null) {
            arguments = new Bundle();
        }
        readArguments(arguments);
        initContext();
        showGift(root);
        return root;
    }


    protected void initContext() {
        context = getContext();
    }

    @Override
    public void onDismiss(DialogInterface dialog) {
        super.onDismiss(dialog);
    }

    public void readArguments(Bundle arguments) {
        if (arguments != null) {
            giftName = arguments.getString("gift_name");
            giftUrl = arguments.getString("gift_url");
            giftNumber = arguments.getString("gift_number");
        }
    }

    protected void showGift(View inflater) {
        mTextGiftName.setText(giftName);
        ImageLoader.load(giftUrl, mImageGift);
        // The count gets an x prefix, so a giftNumber of "3" shows as x3.
        mTextGiftNumber.setText(String.format("x%s", giftNumber));

    }

    @OnClick(R.id.text_send_gift)
    public void onViewClicked() {
        // Both buttons only dismiss; the listener hears about it through the dismiss hook set in
        // onStart.
        dismiss();
    }

    @OnClick(R.id.icon_close)
    public void onCloseViewClicked() {
        dismiss();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // The null check covers a fragment destroyed before onCreateView bound anything; unbinding
        // drops the view references and click listeners.
        if (unbinder != null) {
            unbinder.unbind();
        }
    }

    protected int getLayoutId() {
        return R.layout.dialog_get_today_gift;
    }

    public interface DismissListener {
        void onDismiss();
    }
}
