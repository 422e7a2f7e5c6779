/*
 * Dialog that lists GiftAndDecreaseTipDialogBean.DataBean entries in a RecyclerView; tapping one
 * opens AudienceActivity with the string the adapter reports and closes the dialog. setDataList
 * can be called before or after the view exists: the data is stored, pushed to the adapter if
 * there is one, and applied by refreshList when the view is built. The "not show" button closes
 * the dialog and notifies a NotTipsListener, while the other two buttons only close it.
 */
package com.quatatec.get.live.dialog;

import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.DialogFragment;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import com.quatatec.get.live.activity.AudienceActivity;
import com.quatatec.get.live.adapter.LevelDecreaseAdapter;
import com.quatatec.get.live.model.GiftAndDecreaseTipDialogBean;
import com.quatatec.getting.R;

import java.util.List;

import app.chat.DensityUtils;
import app.chat.DialogCallback;
import app.chat.SpaceItemDecoration;
import app.chat.NotTipsListener;

public class LevelDecreaseDialog extends DialogFragment {


    @BindView(R.id.list)
    RecyclerView mRecyclerView;
    private Unbinder unbinder;
    private Context context;
    private LevelDecreaseAdapter adapter;

    private String title = "";

    private List<GiftAndDecreaseTipDialogBean.DataBean> dataList;
    private NotTipsListener notTipsListener;


    private DialogCallback callback;

    public static LevelDecreaseDialog newInstance() {

        LevelDecreaseDialog fragment = new LevelDecreaseDialog();
        return fragment;
    }


    public void setNotTipsListener(NotTipsListener listener) {
        notTipsListener = listener;
    }

    public void setCallback(DialogCallback callback) {
        this.callback = callback;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setStyle(DialogFragment.STYLE_NORMAL, R.style.common_dialog_style);
    }

    @Override
    public void onStart() {
        super.onStart();
       // Fixes the width at 290dp and wraps the height. This is set here, after the dialog's
       // window exists, which is also why inflation in onCreateView can ignore a parent.
       getDialog().getWindow().setLayout(DensityUtils.dp2px(290f), ViewGroup.LayoutParams.WRAP_CONTENT);
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(getLayoutId(), null);
        context = getActivity();
        getDialog().setCanceledOnTouchOutside(true);
        unbinder = ButterKnife.bind(this, view);
        // Must run before initRecyclerView, because the layout manager and the item-click
        // navigation both use context. A subclass overriding initContext still has to set it.
        initContext();
        initRecyclerView(view);
        return view;
    }

    protected void initContext() {

        context = getContext();


    }



    protected void initRecyclerView(View view) {

        adapter = new LevelDecreaseAdapter();
        mRecyclerView.setLayoutManager(new LinearLayoutManager(context));
        mRecyclerView.addItemDecoration(new SpaceItemDecoration(0, DensityUtils.dp2px(20f)));
        mRecyclerView.setAdapter(adapter);
        refreshList();

    }


    public void refreshList() {
        // With no data the list keeps its layout height and the adapter stays empty.
        if (dataList == null) {
            return;
        }
        ViewGroup.LayoutParams layoutParams = mRecyclerView.getLayoutParams();
        int dataSize = dataList.size();
        if (dataSize < 4) {
            // The height fits up to three rows. Two entries give 2 × 52dp + 20dp = 124dp; four or
            // more are capped at 3 × 52dp + 20dp = 176dp and scroll.
            layoutParams.height = DensityUtils.dp2px(52f) * dataSize + DensityUtils.dp2px(20f);
        } else {
            layoutParams.height = DensityUtils.dp2px(52f) * 3 + DensityUtils.dp2px(20f);
        }

        mRecyclerView.setLayoutParams(layoutParams);
        adapter.setData(dataList);
        adapter.setOnItemClickListener(s -> {
            jumpToAudience(s);
        });
    }

    private void jumpToAudience(String s) {
        AudienceActivity.start(context, null, s, "");
        dismiss();
    }

    public
    void setDataList(List<GiftAndDecreaseTipDialogBean.DataBean> dataList) {
        this.dataList = dataList;
        if (adapter != null) {
            adapter.setData(this.dataList);
        }
    }

    @Override
    public void onDismiss(DialogInterface dialog) {
        super.onDismiss(dialog);

    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // The null check covers the case where onCreateView never ran, so no binding was made.
        if (unbinder != null) {
            unbinder.unbind();
        }
    }

    @OnClick(R.id.text_not_show)
    public void onMTextNotShowClicked() {
        dismiss();
        if (notTipsListener != null) {
            notTipsListener.onNotTipsClick();
        }
    }

    @OnClick(R.id.text_know)
    public void onMTextKnowClicked() {
        dismiss();
    }

    @OnClick(R.id.icon_close)
    public void onCloseClicked() {
        dismiss();
    }

    /**
     * The layout must contain list, text_not_show, text_know and icon_close, because the binding
     * requires every one of them.
     */
    protected int getLayoutId(){
        return R.layout.dialog_level_decrease;
    }
}
