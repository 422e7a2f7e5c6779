/*
 * Dialog that lets the user pick one occupied mic seat from a two-column grid and reports the
 * choice through OnCloseListener. The constructor reads the user's sex from LoginSession and
 * filters the seat list once. onCreate builds the views, and the adapter renders seats from the
 * filtered list. Tapping an occupied seat stores its customerId and redraws the grid so that seat
 * is outlined. Submit and cancel both hand the current choice to the listener, with true or false.
 */
package com.quatatec.get.chatroom.widget;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.quatatec.get.chatroom.model.CRMicListBean;
import com.quatatec.get.utils.GlideUtils;
import com.quatatec.get.utils.UIUtil;
import com.quatatec.getting.R;

import java.util.ArrayList;
import java.util.List;

import app.chat.DrawableUtils;
import app.chat.LoginSession;

public class SelectLoveUserDialog extends Dialog implements View.OnClickListener {
    private List<CRMicListBean> mMicDataList = new ArrayList<>();
    private OnCloseListener listener;
    private TextView submitTxt;
    private TextView cancelTxt;
    private int dp16;
    /**
     * Stays null until an occupied seat is tapped. Submitting without a choice therefore passes
     * null to the listener.
     */
    private String chooseCustomerId = null;
    private BaseQuickAdapter<CRMicListBean, BaseViewHolder> mAdapter;
    private final int mUserSex;
    private Context mContext;


    public SelectLoveUserDialog(Context context, int themeResId, List<CRMicListBean> micData, OnCloseListener
            listener) {
        super(context, themeResId);
        mContext = context;
        this.listener = listener;
        mUserSex = LoginSession.getSex();
        generateData(micData);
    }

    private void generateData(List<CRMicListBean> micData) {
        mMicDataList.clear();
        // Only a list of exactly nine seats is filtered. Any other size leaves the grid empty.
        if (micData.size() == 9) {
            for (CRMicListBean bean : micData) {
                // Example: sex 1 with seats 1–9 keeps seats 2, 3, 4 and 5, and any other value
                // keeps seats 6 to 9.
                if (mUserSex == 1) {
                    if (bean.number >= 2 && bean.number <= 5) {
                        mMicDataList.add(bean);
                    }
                } else {
                    if (bean.number >= 6 && bean.number <= 9) {
                        mMicDataList.add(bean);
                    }
                }

            }
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_select_like_user);
        setCanceledOnTouchOutside(false);
        initView();
    }

    private void initView() {
        submitTxt = findViewById(R.id.submit);
        submitTxt.setOnClickListener(this);
        cancelTxt = findViewById(R.id.cancel);
        cancelTxt.setOnClickListener(this);
        // Converted once here, this is the padding applied around the mic icon of empty seats.
        dp16 = UIUtil.dip2px(mContext, 16);
        RecyclerView rvUserList = findViewById(R.id.rv_user_list);
        rvUserList.setLayoutManager(new GridLayoutManager(mContext, 2));
        mAdapter = new BaseQuickAdapter<CRMicListBean, BaseViewHolder>(R.layout.item_select_like_user, mMicDataList) {
            @Override
            protected void convert(BaseViewHolder helper, CRMicListBean item) {
                helper.setIsRecyclable(false);
                if (item == null) {
                    return;
                }

                // 选中的显示紫色的框
                if (TextUtils.equals(chooseCustomerId, item.customerId) && chooseCustomerId != null) {
                    // The extra null check matters because TextUtils.equals(null, null) is true.
                    // Without it, seats with a null customerId would be outlined while nothing is
                    // chosen. The outline uses color_D14CFE with sizes of 1dp and 4dp.
                    helper.itemView.setBackground(DrawableUtils.createStrokedDrawable(mContext.getResources()
                            .getColor(R.color.color_D14CFE), UIUtil
                            .dip2px(mContext, 1), UIUtil.dip2px(mContext, 4)));

                } else {
                    helper.itemView.setBackground(null);
                }

                ImageView imgHeader = helper.getView(R.id.img_head);
                TextView tvLoveValue = helper.getView(R.id.tv_number);
                TextView tvUserName = helper.getView(R.id.tv_name);

                // 数字显示
                if (item.number > 5) {
                    // Seats 6–9 show 1–4 on a blue badge, and seats 2–5 show 1–4 on a pink one.
                    // Example: seat 7 shows "2" in blue, and seat 3 shows "2" in pink.
                    tvLoveValue.setText(item.number - 5 + "");
                    tvLoveValue.setBackgroundResource(R.drawable.shape_love_value_blue);
                } else {
                    tvLoveValue.setText(item.number - 1 + "");
                    tvLoveValue.setBackgroundResource(R.drawable.shape_love_value_pink);
                }

                // 麦位显示
                if (item.micState == 1) {
                    // micState 1 marks an occupied seat. Padding and background are reset to undo
                    // what the empty-seat branch sets.
                    imgHeader.setPadding(0, 0, 0, 0);
                    imgHeader.setBackgroundDrawable(null);
                    GlideUtils.loadImage(imgHeader,
                            item.headPortraitUrl);
                    tvUserName.setText(item.nickName);
                    tvLoveValue.setAlpha(1f);
                    tvUserName.setAlpha(1f);
                } else {
                    imgHeader.setBackgroundDrawable(mContext.getResources().getDrawable(R.drawable
                                  .shape_icon_mic_bg_pink));
                    imgHeader.setPadding(dp16, dp16, dp16, dp16);
                    imgHeader.setImageResource(R.mipmap.icon_cr_up_mic);
                    imgHeader.setAlpha(0.3f);
                    // Empty seats get a fixed label and are dimmed to 30% opacity.
                    tvUserName.setText("号麦位");
                    tvLoveValue.setAlpha(0.3f);
                    tvUserName.setAlpha(0.3f);
                }
            }
        };
        mAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                // The position indexes mMicDataList, the same list the adapter renders.
                CRMicListBean data = mMicDataList.get(position);

                // 在麦上才可以点击
                if (data.micState == 1) {
                    chooseCustomerId = data.customerId;
                    // A full redraw is needed so the previously chosen seat loses its outline.
                    mAdapter.notifyDataSetChanged();
                }
            }
        });
        rvUserList.setAdapter(mAdapter);
    }

    @Override
    public void onClick(View v) {
        // The dialog does not dismiss itself here. The listener receives the dialog instance and
        // decides what to do with it.
        int id = v.getId();
        switch (id) {
            case R.id.submit:
                if (listener != null) {
                    listener.onClick(this, chooseCustomerId, true);
                }
                break;

            case R.id.cancel:
                if (listener != null) {
                    listener.onClick(this, chooseCustomerId, false);
                }
                break;
            default:
                break;
        }
    }

    /**
     * The third argument is true for submit and false for cancel. The second is the chosen
     * customerId, or null.
     */
    public interface OnCloseListener {
        void onClick(Dialog dialog, String micCustomerId, boolean b);
    }
}
