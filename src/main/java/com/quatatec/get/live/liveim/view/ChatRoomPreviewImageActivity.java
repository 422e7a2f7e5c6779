/*
 * Shows a swipeable, full-screen set of images passed in through the launching Intent, with a
 * "current/total" counter kept in step with the pager. initViews hides the title bar and calls
 * setupPager, which reads the extras, fills the adapter and positions the pager. The page-change
 * listener then refreshes the counter on each selection, and the send row appears only when the
 * Intent asks for it.
 */
package com.quatatec.get.live.liveim.view;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.common.im.model.previewimg.Image;
import com.common.im.model.previewimg.PreviewImagePagerAdapter;
import com.quatatec.commonbase.base.BaseActivity;
import com.quatatec.getting.R;

import java.util.ArrayList;

/**
 * 图片预览
 */
public class ChatRoomPreviewImageActivity extends BaseActivity implements ViewPager.OnPageChangeListener {

    /**
     * Pages shown by the pager; never null once setupPager has run, because a missing extra is
     * swapped for an empty list.
     */
    private ArrayList<Image> images;

    @BindView(R.id.preview_image_vp_content)
    ViewPager mViewPager;

    @BindView(R.id.preview_image_tv_indicator)
    TextView mTextView;

    @BindView(R.id.img_back)
    ImageView imgBack;
    @BindView(com.common.im.R.id.tv_send)
    TextView tvSend;
    @BindView(R.id.rl_send)
    RelativeLayout rlSend;

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

    }

    @Override
    public void onPageSelected(int position) {
        updateIndicator(position);
    }

    @Override
    public void onPageScrollStateChanged(int state) {

    }

    /**
     * Turns the zero-based page index into a one-based counter, so position 2 of five images reads
     * "3/5".
     */
    private void updateIndicator(int position) {
        mTextView.setText(position + 1 + "/" + images.size());
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ButterKnife.bind(this);
    }

    @Override
    public void initViews(Bundle savedInstanceState) {
        hideTitleBar();
        setupPager();
    }

    public void setupPager() {
        Intent intent = getIntent();
        // A missing send flag defaults to false, which hides the send row.
        boolean isSend = intent.getBooleanExtra("PREVIEW_IMAGE_SEND", false);
        rlSend.setVisibility(isSend ? View.VISIBLE : View.GONE);
        images = intent.getParcelableArrayListExtra("preview_image_data");
        // A missing start position defaults to the first page.
        int position = intent.getIntExtra("preview_image_position", 0);
        if (images == null) {
            images = new ArrayList<>();
        }
        PreviewImagePagerAdapter adapter = new PreviewImagePagerAdapter(this, images);
        mViewPager.setAdapter(adapter);
        // The listener is registered before setCurrentItem so that jumping to a nonzero start page
        // fires onPageSelected and sets the counter.
        mViewPager.addOnPageChangeListener(this);
        mViewPager.setCurrentItem(position);
        // 首项不会触发 onPageSelected，需手动刷新指示
        if (position == 0) {
            updateIndicator(position);
        }
    }

    @Override
    public void setListener() {

    }

    @Override
    public void loadData() {

    }

    @Override
    public int getLayoutResId() {
        return R.layout.chat_room_activity_preview_image;
    }

    @Override
    public void initVariable(Intent intent) {

    }


    @OnClick({R.id.img_back, com.common.im.R.id.tv_send})
    public void onViewClicked(View view) {
        // Tapping the back image closes the preview.
        if (view.getId() == R.id.img_back) finish();
    }

}
