/*
 * Shows the outcome of grabbing a red packet: a header with the user's avatar, nickname and amount
 * or a too-late hint, followed by the list of receivers. initViews obtains packageId from the
 * presenter. loadData builds the adapter and header, then either shows the too-late state for an
 * empty id or asks the presenter to receive the packet. The presenter answers through showResult,
 * which relies on the header views created in loadData.
 */
package com.quatatec.get.live.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.quatatec.commonbase.base.BaseMVPActivity;
import com.quatatec.get.live.contract.ReceiveRedPContract;
import com.quatatec.get.live.model.ReceiveRedpInfoBean;
import com.quatatec.get.live.presenter.ReceiveRedPPresenter;
import com.quatatec.getting.R;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Locale;

import app.chat.ImageLoader;
import app.chat.TextFontHelper;
import app.chat.LoginSession;
import app.chat.DeviceInfoUtils;

public class ReceiveRedPackageActivity extends BaseMVPActivity<ReceiveRedPackageActivity, ReceiveRedPPresenter> implements ReceiveRedPContract.View {

    /**
     * Assigned in loadData and refilled by showResult.
     */
    BaseQuickAdapter adapter;

    /**
     * This and the header views below are assigned in createHeaderView and stay null until
     * loadData runs.
     */
    private TextView countView;

    private ImageView headImage;

    private TextView nicknameView;

    private TextView hintSlowView;

    private TextView hintView;

    @BindView(R.id.iv_finish)
    ImageView ivFinish;
    @BindView(R.id.rv_content)
    RecyclerView rvContent;

    @BindView(R.id.tv_title)
    TextView tvTitle;

    /**
     * Null or empty means no request is made and the too-late state is shown.
     */
    private String packageId;

    /**
     * Puts the id under the "dynamic_target_customer_id" extra key.
     */
    public static void start(Context context, String packageId) {
        context.startActivity(new Intent(context, ReceiveRedPackageActivity.class)
                .putExtra("dynamic_target_customer_id", packageId));
    }

    @Override
    public int getLayoutResId() {
        return R.layout.activity_receive_red_package;
    }

    @Override
    public void initVariable(Intent intent) {
    }

    /**
     * loadData reads packageId, so it depends on this having run first.
     */
    @Override
    public void initViews(Bundle savedInstanceState) {
        loadPackageId();
    }

    @Override
    public void setListener() {
    }

    @Override
    public void loadData() {
        rvContent.setLayoutManager(new LinearLayoutManager(this));
        rvContent.setAdapter(adapter = new BaseQuickAdapter<ReceiveRedpInfoBean.ReceiveListBean, BaseViewHolder>(R.layout.item_receive_redp) {
            // Each adapter owns its formatter, so receive times show as hours and minutes in the
            // default locale.
            private SimpleDateFormat dateFormat = new SimpleDateFormat("HH:mm", Locale.getDefault());

            @Override
            protected void convert(BaseViewHolder helper, ReceiveRedpInfoBean.ReceiveListBean item) {
                bindItem(helper, item);
            }

            protected void bindItem(BaseViewHolder helper, ReceiveRedpInfoBean.ReceiveListBean data) {
                String time = DeviceInfoUtils.formatMillis(data.receiveTime, dateFormat);
                helper.setText(R.id.tv_nickname, data.nickName);
                TextFontHelper.applyDinMedium(((TextView) helper.getView(R.id.tv_count)));
                helper.setText(R.id.tv_count, data.amount);
                helper.setText(R.id.tv_time, time);
                ImageView headImage = helper.getView(R.id.img_avatar);
                ImageLoader.displayCircle(data.headPortraitUrl, headImage, R.mipmap.ic_man);
            }
        });

        // The header must be inflated before applyDinMedium, because that inflation is what
        // assigns countView. Setting an empty list shows the header alone until a result arrives.
        View titleView = createHeaderView();
        TextFontHelper.applyDinMedium(countView);
        adapter.setHeaderView(titleView);
        adapter.setNewData(new ArrayList());

        // With no id, the header shows the too-late hint and hides the amount and the other hint.
        // Appending "" turns the nickname value into a String.
        if (TextUtils.isEmpty(packageId)) {
            hintSlowView.setVisibility(View.VISIBLE);
            countView.setVisibility(View.INVISIBLE);
            hintView.setVisibility(View.INVISIBLE);
            nicknameView.setText(LoginSession.getNickName() + "");
            loadAvatar(headImage, LoginSession.getHeadPortraitUrl());
            return;
        }

        mPresenter.receiveRedPacket(packageId);
    }

    private View createHeaderView() {
        View root = View.inflate(mContext, R.layout.layout_receive_red_package_title, null);
        countView = (TextView) root.findViewById(R.id.tv_count);
        headImage = (ImageView) root.findViewById(R.id.iv_headImage);
        nicknameView = (TextView) root.findViewById(R.id.tv_nicename);
        hintSlowView = (TextView) root.findViewById(R.id.tv_hint_slow);
        hintView = (TextView) root.findViewById(R.id.tv_hint);
        return root;
    }

    @OnClick(R.id.iv_finish)
    public void onViewClicked() {
        finish();
    }

    /**
     * sendType 1 picks the first title and any other value the second. Result code 200 with a
     * personal record shows the amount, 201 switches to the too-late state, and any other code
     * leaves header visibility unchanged. Nickname, avatar and list are always refreshed.
     */
    @Override
    public void showResult(ReceiveRedpInfoBean receiveRedpInfoBean) {
        if (receiveRedpInfoBean == null) {
            return;
        }

        ReceiveRedpInfoBean.MyReceiveVOBean myReceiveVO = receiveRedpInfoBean.myReceiveVO;

        if (receiveRedpInfoBean.sendType == 1) {
            tvTitle.setText("口令红包");
        } else {
            tvTitle.setText("倒计时红包");
        }
        if (receiveRedpInfoBean.resultCode == 200 && myReceiveVO != null) {
            countView.setText(myReceiveVO.amount + "");
            hintSlowView.setVisibility(View.INVISIBLE);

        } else if (receiveRedpInfoBean.resultCode == 201) {
            //来晚了
            hintSlowView.setVisibility(View.VISIBLE);
            countView.setVisibility(View.INVISIBLE);
            hintView.setVisibility(View.INVISIBLE);
        }
        nicknameView.setText(LoginSession.getNickName() + "");
        loadAvatar(headImage, LoginSession.getHeadPortraitUrl());
        adapter.setNewData(receiveRedpInfoBean.receiveList);
    }

    /**
     * Unlike the circular avatars in list rows, this shows the image unclipped, with ic_man as the
     * placeholder.
     */
    private void loadAvatar(ImageView imageView, String imgUrl) {
        ImageLoader.load(imgUrl, imageView, R.mipmap.ic_man);
    }

    /**
     * Also hides the title bar and makes the status bar translucent before asking the presenter
     * for the target id.
     */
    public void loadPackageId() {
        hideTitleBar();
        setStatusBarTranslucent();
        packageId = mPresenter.readTargetCustomerId(this);
    }
}
