/*
 * Lets the user publish a wish, either by picking one from a paged list of recommendations or by
 * typing custom text in an overlay. loadData asks the presenter for the first page of
 * recommendations and for today's remaining count. Results come back through onWishConfigLoaded
 * and showWishCount, and a publish ends in onPublishResult. selectedWish holds the tapped
 * recommendation; it feeds the preset publish button and also the custom editor's starting text.
 * isPublish blocks a second publish until onPublishResult runs or the account check in publishWish
 * refuses.
 */
package com.quatatec.get.wish.activity;

import app.chat.EventBus;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.support.v7.widget.RecyclerView;
import android.text.Editable;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.quatatec.commonbase.utils.NetworkUtils;
import com.quatatec.commonbase.widget.xrecyclerview.XRecyclerView;
import com.quatatec.commonservice.base.BaseAppActivity;
import com.quatatec.get.utils.GetAppUtils;
import com.quatatec.get.wish.bean.RecommendWishConfig;
import com.quatatec.get.wish.bean.RecommendWishInfo;
import com.quatatec.get.wish.presenter.PublishWishPresenter;
import com.quatatec.getting.R;

import app.chat.KeyboardUtils;
import app.chat.BaseRecyclerAdapter;
import app.chat.BitmapUtils;
import app.chat.ClickUtils;
import app.chat.EventMessage;
import app.chat.RecyclerViewHolder;
import app.chat.StatusBarUtils;
import app.chat.ToastUtils;

@Route(path = "/wish/PublishWishActivity")
public class PublishWishActivity extends BaseAppActivity<PublishWishActivity, PublishWishPresenter> {

    private View closeBtn;
    private XRecyclerView recyclerView;
    private BaseRecyclerAdapter<RecommendWishInfo> wishAdapter;
    /**
     * page is 1-based and cycles from 1 to maxPage, and pageSize is the number of recommendations
     * requested per page.
     */
    private int page = 1;
    private int pageSize = 4;
    /**
     * maxPage starts at 1 and is recomputed from the reported total each time a page of
     * recommendations arrives.
     */
    private int maxPage = 1;

    private RecommendWishInfo selectedWish;
    private View configWishLayout, refreshBtn, contentLayout;
    private TextView confWishLengthTxt, confWishTxt, confWishCountTxt;
    private View confWishPublishBtn;

    private View customWishLayout, customClose, customWishPublishBtn;
    private TextView customWishCountTxt, customWishLengthTxt;
    private EditText customWishEt;

    /**
     * This is the decoded background image, recycled in onDestroy. When decoding returns null, the
     * resource is set directly and nothing is held here.
     */
    private Bitmap bitmap;
    private ImageView ivBack;
    private boolean isPublish;

    @Override
    public void initVariable(Intent params) {
        page = 1;
    }

    @Override
    public void initViews(Bundle savedInstanceState) {
        ivBack = (ImageView) findViewById(R.id.iv_wish_back);
        bitmap = BitmapUtils.decodeResource(PublishWishActivity.this, R.drawable.bg_wish);
        if(null != bitmap){
            ivBack.setImageBitmap(bitmap);
        }else{
            ivBack.setImageResource(R.drawable.bg_wish);
        }
        closeBtn = findViewById(R.id.ivClose);
        recyclerView = (XRecyclerView) findViewById(com.common.im.R.id.recyclerView);
        configWishLayout = findViewById(R.id.layConfigWish);
        confWishPublishBtn = findViewById(R.id.btnPublish1);
        confWishCountTxt = findViewById(R.id.tvWishCount1);
        contentLayout = findViewById(R.id.layContent);
        refreshBtn = findViewById(R.id.tvRefresh);
        confWishLengthTxt = findViewById(R.id.tvConfigWishLength);
        confWishTxt = findViewById(R.id.tvConfigWish);
        customWishLayout = findViewById(R.id.layCustomWish);
        customWishPublishBtn = findViewById(R.id.btnPublish2);
        customWishCountTxt = findViewById(R.id.tvWishCount2);
        customWishEt = findViewById(R.id.etCustomWish);
        customWishLengthTxt = findViewById(R.id.tvCustomWishLength);
        customClose = findViewById(R.id.ivClose2);


        hideTitleBar();
        setStatusBarTranslucent();
        // Because the status bar is translucent, content must start below it. The content layout's
        // top margin and the custom overlay's top padding are both set to the status bar height.
        int statusHeight = StatusBarUtils.getStatusBarHeight(this);
        FrameLayout.LayoutParams params = (FrameLayout.LayoutParams) contentLayout.getLayoutParams();
        params.topMargin = statusHeight;
        // The overlay keeps its existing left and right padding, and its bottom padding becomes 0.
        customWishLayout.setPadding(customWishLayout.getPaddingLeft(), statusHeight, customWishLayout.getPaddingRight(), 0);
    }

    @Override
    public int getLayoutResId() {
        return R.layout.activity_publish_wish;
    }

    @Override
    public void setListener() {
        closeBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        customClose.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                customWishLayout.setVisibility(View.GONE);
                KeyboardUtils.hideSoftInput(customWishEt);
            }
        });
        refreshBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Refresh advances to the next page and wraps to 1 once it passes maxPage, so with
                // maxPage 3 the pages go 1, 2, 3, 1. If a load reported a totalSize of 0, maxPage
                // is 0 and every refresh requests page 1.
                page++;
                if(page > maxPage) page = 1;
                mPresenter.loadWishConfigs(page, pageSize);
            }
        });
        customWishEt.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                // The counter shows the current length against 50, for example "12/50". Here 50 is
                // only display text.
                customWishLengthTxt.setText("" + s.length() + "/50");
                // The button is marked selected only when the text contains a non-whitespace
                // character, so "   " leaves it unselected.
                if(s.length() > 0 && s.toString().trim().length() > 0){
                    customWishPublishBtn.setSelected(true);
                }else{
                    customWishPublishBtn.setSelected(false);
                }
                // Moves the cursor to the end, which matters after setText has filled in a
                // recommended wish.
                customWishEt.setSelection(s.length());
            }
        });
        configWishLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Opening the overlay pre-fills it with the selected recommendation so it can be
                // edited. When nothing is selected, it clears any earlier text instead.
                customWishLayout.setVisibility(View.VISIBLE);
                KeyboardUtils.showSoftInput(customWishEt);
                if(selectedWish != null && !TextUtils.isEmpty(selectedWish.wishConfigName)){
                    customWishEt.setText(selectedWish.wishConfigName);
                }else{
                    customWishEt.setText("");
                }
            }
        });

        confWishPublishBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The checks run in order. Rapid repeat taps are dropped, a lost network shows a
                // toast, and a missing selection shows a prompt. Only a valid selection reaches
                // the isPublish guard.
                if (ClickUtils.isFastClick()) {
                    return;
                }
                if(!NetworkUtils.isConnected()){
                    ToastUtils.show(mContext.getString(R.string.no_network));
                    return;
                }
                if(selectedWish != null && !TextUtils.isEmpty(selectedWish.wishConfigName) && selectedWish.wishConfigName.length() > 0){
                    if(isPublish){
                        return;
                    }
                    isPublish = true;
                    // The preset path sends the recommendation's id, while the custom path below
                    // sends an empty id.
                    publishWish(selectedWish.wishConfigName, selectedWish.wishConfigId);
                }else{
                    ToastUtils.show("先许个愿望吧~");
                }

            }
        });
        customWishPublishBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (ClickUtils.isFastClick()) {
                    return;
                }
                if(!NetworkUtils.isConnected()){
                    ToastUtils.show(mContext.getString(R.string.no_network));
                    return;
                }
                String content = customWishEt.getText().toString();
                // Whitespace-only text is rejected the same way as empty text.
                if(!TextUtils.isEmpty(content) && content.trim().length() > 0){
                    if(isPublish){
                        return;
                    }
                    isPublish = true;
                    publishWish(customWishEt.getText().toString(), "");
                }else{
                    ToastUtils.show("先许个愿望吧~");
                }

            }
        });
    }

    @Override
    public void onBackPressed() {
        // Back first closes the custom overlay and its keyboard. It leaves the activity only when
        // the overlay is already hidden.
        if(customWishLayout.getVisibility() == View.VISIBLE){
            customWishLayout.setVisibility(View.GONE);
            KeyboardUtils.hideSoftInput(customWishEt);
        }else{
            super.onBackPressed();
        }
    }

    @Override
    public void loadData() {
        mPresenter.loadWishConfigs(this.page, this.pageSize);
        mPresenter.loadSameDayWishCount();
        wishAdapter = new BaseRecyclerAdapter<RecommendWishInfo>(mContext, R.layout.item_publish_wish) {

            @Override
            public void bindViewHolder(RecyclerView.ViewHolder holder, RecommendWishInfo data, int position) {
                RecyclerViewHolder viewHolder = (RecyclerViewHolder) holder;
                TextView txtWish = (TextView) viewHolder.getView(R.id.tvWish);
                txtWish.setText(data.wishConfigName);
                txtWish.setSelected(data.selected);
                txtWish.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Selection is single. The previous item is cleared first, then the tapped
                        // item toggles from its current view state. Tapping the already-selected
                        // item clears it and leaves selectedWish null, while tapping another item
                        // moves the selection there.
                        if (selectedWish != null) {
                            selectedWish.selected = false;
                        }
                        data.selected = !v.isSelected();
                        selectedWish = data.selected ? data : null;
                        // Rebinds every row so that the previously selected item redraws as
                        // unselected.
                        notifyDataSetChanged();
                        // With no selection, the preset preview, the button state and the length
                        // label are blanked. Otherwise they show the wish text and its length out
                        // of 50.
                        if (selectedWish == null) {
                            confWishTxt.setText("");
                            confWishPublishBtn.setSelected(false);
                            confWishLengthTxt.setText("");
                        } else if (!TextUtils.isEmpty(data.wishConfigName) && data.wishConfigName.length() > 0) {
                            confWishTxt.setText(data.wishConfigName);
                            confWishPublishBtn.setSelected(true);
                            confWishLengthTxt.setText(data.wishConfigName.length() + "/50");
                        }
                    }
                });
            }

            @Override
            public RecyclerView.ViewHolder onCreateViewHolder(int viewType, View v) {
                return new RecyclerViewHolder(v);
            }
        };
        recyclerView.setAdapter(wishAdapter);
    }

    public void onWishConfigLoaded(RecommendWishConfig config) {
        if (config != null) {
            // This is ceiling division: a totalSize of 10 with pageSize 4 gives (10 + 3) / 4 = 3
            // pages, and a totalSize of 8 gives 2.
            maxPage = (config.totalSize + pageSize - 1) / pageSize;
            // A null config leaves both maxPage and the list as they were.
            wishAdapter.setData(config.data);
        }
    }

    public void onPublishResult(boolean isSucc){
        // The guard is released on success and on failure alike. Only success hides the keyboard,
        // posts event 50003 and closes the screen.
        isPublish = false;
        if(isSucc) {
            KeyboardUtils.hideSoftInput(customWishEt);
            ToastUtils.show("发布心愿成功");
            EventBus.post(new EventMessage(50003, ""));
            finish();
        }
    }

    public void showWishCount(Integer count) {
        // Any exception here is swallowed and leaves the labels and buttons as they were,
        // including one from unboxing a null count.
        try {
            // When count is positive, both labels get the same styled text and both publish
            // buttons are enabled. At zero or below, both labels get the fallback text and both
            // buttons are disabled.
            if (count > 0) {
                SpannableStringBuilder builder = new SpannableStringBuilder("今日还可发布" + count + "条心愿");
                ForegroundColorSpan stySpan = new ForegroundColorSpan(0xFF1DE5DA);
                // The colour span starts at index 6, the length of the six-character prefix, and
                // covers the digits of count. For a count of 12 it spans indices 6 to 8.
                builder.setSpan(stySpan, 6, 6 + String.valueOf(count).length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                confWishCountTxt.setText(builder);
                customWishCountTxt.setText(builder);
                confWishPublishBtn.setEnabled(true);
                customWishPublishBtn.setEnabled(true);
            } else {
                confWishCountTxt.setText("明天再来吧~");
                customWishCountTxt.setText("明天再来吧~");
                confWishPublishBtn.setEnabled(false);
                customWishPublishBtn.setEnabled(false);
            }
        } catch (Exception e) {
        }
    }

    private void publishWish(String content, String wishConfigId) {
        // If the account check refuses, no publish request is made and isPublish is reset here, so
        // the buttons work again without waiting for onPublishResult.
        if (!GetAppUtils.isForbidden(this)) {
            mPresenter.publishWish(content, wishConfigId);
        } else {
            isPublish = false;
        }
    }

    @Override
    public void onDestroy() {
        // The bitmap is recycled at most once and the field is cleared before the base class's
        // teardown runs.
        if (null != bitmap) {
            if(!bitmap.isRecycled()){
                bitmap.recycle();
                bitmap = null;
            }
        }
        super.onDestroy();
    }
}
