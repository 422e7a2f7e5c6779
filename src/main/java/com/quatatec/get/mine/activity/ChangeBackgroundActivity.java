/*
 * Lets the user pick a new background, either from a paged grid of server cards or from a gallery
 * or camera image. The refresh layout's callbacks set pageIndex and loadingMore. The presenter
 * returns each page to showCardList, which reads loadingMore to choose between replacing and
 * appending. Tapping a card enables the change button, which submits that card. A picked or
 * captured image comes back through onActivityResult and is uploaded. On success, onChangeSuccess
 * saves the URL, posts it on the event bus and closes the screen.
 */
package com.quatatec.get.mine.activity;

import app.chat.EventBus;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.luck.picture.lib.PictureSelector;
import com.luck.picture.lib.config.PictureConfig;
import com.luck.picture.lib.entity.LocalMedia;
import com.quatatec.commonservice.base.BaseAppActivity;
import com.quatatec.commonservice.widget.GetPullRefreshLayout;
import com.quatatec.get.mine.adapter.ChangeBackgroundAdapter;
import com.quatatec.get.mine.bean.BackgroundCardBean;
import com.quatatec.get.mine.presenter.ChangeBackgroundPresenter;
import com.quatatec.get.model.shumei.function.ShuMei;
import com.quatatec.get.utils.InfoUtils;
import com.quatatec.get.utils.PictureCameraUtils;
import com.quatatec.get.utils.SPUtils;
import com.quatatec.getting.R;

import java.io.File;
import java.util.List;

import app.chat.PermissionChecker;
import app.chat.EventMessage;
import app.chat.ClickUtils;
import app.chat.ToastUtils;
import app.chat.PullRefreshLayout;
import app.chat.ShuMeiCheckCallback;

public class ChangeBackgroundActivity extends BaseAppActivity<ChangeBackgroundActivity, ChangeBackgroundPresenter> {

    @BindView(R.id.rv_pic)
    RecyclerView mRvPic;
    @BindView(R.id.tv_change_card)
    TextView mTvChange;
    @BindView(R.id.rl_one)
    RelativeLayout mTakePhoto;
    @BindView(R.id.rl_two)
    RelativeLayout mTakeCamera;
    @BindView(R.id.refresh_layout)
    GetPullRefreshLayout mRefreshLayout;

    private ChangeBackgroundAdapter adapter;
    private PermissionChecker permissionChecker;
    /**
     * Points at an item inside the adapter's data list. It stays null until a card is tapped, and
     * until then the change button does nothing.
     */
    private BackgroundCardBean.BackgroundCardItem selectedCard;//当前选中的卡片
    /**
     * True while a load-more page is in flight, so showCardList appends; false for the first load
     * and for pull-to-refresh, so it replaces.
     */
    private boolean loadingMore;
    /**
     * Pages start at 1; refresh resets to 1, and load-more increments before requesting.
     */
    private int pageIndex = 1;

    private String imagePath = "";

    @Override
    public int getLayoutResId() {
        return R.layout.activity_change_background_layout;
    }

    @Override
    public void initVariable(Intent intent) {
        // The gallery and camera listeners both pass this one checker to PictureCameraUtils.
        permissionChecker = new PermissionChecker(this);
    }

    @Override
    public void initViews(Bundle savedInstanceState) {
        setCenterTitle("更换背景卡片", R.color.color_191A38);

        // The cards are laid out in a three-column grid.
        mRvPic.setLayoutManager(new GridLayoutManager(this, 3));
        adapter = new ChangeBackgroundAdapter();
        adapter.bindToRecyclerView(mRvPic);
    }

    @Override
    public void loadData() {
        mPresenter.loadBackgroundCards(this, pageIndex);
    }

    @Override
    public void setListener() {
        adapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                // Every item's flag is cleared and then the chosen one is set, so exactly one card
                // stays selected. For example, tapping position 4 after position 1 unsets 1 and
                // sets 4, and notifyDataSetChanged redraws both cells.
                selectedCard = ((List<BackgroundCardBean.BackgroundCardItem>) adapter.getData()).get(position);
                for (BackgroundCardBean.BackgroundCardItem item : (List<BackgroundCardBean.BackgroundCardItem>) adapter.getData()) {
                    item.setSelected(false);
                }
                selectedCard.setSelected(true);
                ChangeBackgroundActivity.this.adapter.notifyDataSetChanged();
                // The button is enabled and restyled on the first selection; nothing in this class
                // disables it again.
                mTvChange.setEnabled(true);
                mTvChange.setBackgroundResource(R.drawable.shape_change_card_bg_layer_50dp);
            }
        });
        mTvChange.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if(ClickUtils.isFastClick()){//点击过快过滤
                    return;
                }
                if (selectedCard != null) {
                    // The chosen card's id is sent together with its background URL.
                    mPresenter.setBackgroundCard(selectedCard.getCardId(), selectedCard.getBackgroundCard());
                }
            }
        });
        mTakePhoto.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The picked or captured image comes back through onActivityResult below.
                PictureCameraUtils.pick(permissionChecker, ChangeBackgroundActivity.this, 1, PictureConfig.SINGLE, false, false, null, -1, false);
            }
        });
        mTakeCamera.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                PictureCameraUtils.camera(permissionChecker, ChangeBackgroundActivity.this, false, -1);
            }
        });
        mRefreshLayout.setOnRefreshListener(new PullRefreshLayout.RefreshListener() {
            @Override
            public void onRefresh(PullRefreshLayout refreshLayout) {
                // Refresh always goes back to page 1 and clears loadingMore, so the result
                // replaces the list.
                pageIndex = 1;
                loadingMore = false;
                mRefreshLayout.setLoadMoreEnable(true);
                loadData();
            }

            @Override
            public void onLoadMore(PullRefreshLayout refreshLayout) {
                // The page number is bumped before loading, so after pages 1 and 2 this requests
                // page 3.
                pageIndex++;
                loadingMore = true;
                loadData();
            }
        });
    }

    public void showCardList(BackgroundCardBean bean) {
        // A null bean or a total of zero counts as an empty page.
        if (bean != null && bean.getTotal() > 0) {
            if (!loadingMore) {
                adapter.setNewData(bean.getList());
                mRefreshLayout.finishRefresh();
            } else {
                adapter.addData(bean.getList());
                mRefreshLayout.finishLoadMore(true);
            }
        } else {
            if (!loadingMore) {
                //加载第一页的话，刷新界面
                mRefreshLayout.finishRefresh();
            } else {
                // An empty load-more page ends paging: it passes false to finishLoadMore and turns
                // load-more off.
                mRefreshLayout.finishLoadMore(false);
                mRefreshLayout.setLoadMoreEnable(false);
            }
        }
    }

    public void onLoadFailed() {
        if (!loadingMore) {
            mRefreshLayout.finishRefresh();
        } else {
            pageIndex--;
            mRefreshLayout.finishLoadMore(true);
        }
    }

    public void onChangeSuccess(String cardUrl) {
        // The new URL is saved under MINE_CARD_BG_URL and posted as an EventMessage with code
        // 10010 before the screen closes.
        SPUtils.setString(this, "MINE_CARD_BG_URL", cardUrl);
        EventBus.post(new EventMessage(10010, cardUrl));
        ToastUtils.show("更换成功");
        finish();
    }

    /**
     * Sends the image to ShuMei on the HEAD_IMG channel under the user's code. Only a passing
     * check submits it, with an empty card id and the image path in place of a card URL; a failing
     * check only shows a toast.
     */
    public void checkImageAndSubmit(String imagePath) {
        ShuMei.getInstance().checkWithChannelName(InfoUtils.getUserCode(), imagePath, new ShuMeiCheckCallback() {
            @Override
            public void succeed() {
                mPresenter.setBackgroundCard("", imagePath);
            }

            @Override
            public void defeated(int e, String s, String s1) {
                ToastUtils.show("你发送的图片违规");
            }
        }, "HEAD_IMG");
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only a RESULT_OK result for request code 2 or CHOOSE_REQUEST is handled here; everything else goes
        // only to super.
        if (resultCode == RESULT_OK
                && (requestCode == 2
                || requestCode == PictureConfig.CHOOSE_REQUEST)) {
            List<LocalMedia> selectList = PictureSelector.obtainMultipleResult(data);
            // A null or empty selection returns early; otherwise only the first item is used.
            if (selectList == null || selectList.size() == 0) return;
            // The compressed path is taken, so if compression gave no path nothing is uploaded;
            // the isEmpty test already covers the length check.
            imagePath = selectList.get(0).getCompressPath();
            if (!TextUtils.isEmpty(imagePath) && imagePath.length() > 0) {
                // The file goes to the presenter's uploadBackground with 4 as its second argument.
                mPresenter.uploadBackground(new File(imagePath), 4);
            }
        }
    }
}
