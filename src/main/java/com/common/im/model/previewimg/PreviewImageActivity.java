package com.common.im.model.previewimg;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.TextView;

import com.common.im.R;

import java.util.ArrayList;
import java.util.List;

/**
 * 图片预览：左右翻页，显示第几张
 */
public class PreviewImageActivity extends Activity {
    private static final String EXTRA_DATA = "preview_image_data";
    private static final String EXTRA_POSITION = "preview_image_position";
    private static final String EXTRA_SEND = "PREVIEW_IMAGE_SEND";

    private List<Image> images;
    private TextView indicator;

    public static void start(Context context, List<String> paths, int position, boolean isSend) {
        ArrayList<Image> images = new ArrayList<>();
        for (String path : paths) {
            images.add(new Image(path));
        }
        Intent intent = new Intent(context, PreviewImageActivity.class);
        intent.putParcelableArrayListExtra(EXTRA_DATA, images);
        intent.putExtra(EXTRA_POSITION, position);
        intent.putExtra(EXTRA_SEND, isSend);
        if (!(context instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.chat_room_activity_preview_image);
        Intent intent = getIntent();
        int sendVisibility = intent.getBooleanExtra(EXTRA_SEND, false) ? View.VISIBLE : View.GONE;
        findViewById(R.id.rl_send).setVisibility(sendVisibility);
        findViewById(R.id.tv_send).setVisibility(sendVisibility);
        findViewById(R.id.img_back).setOnClickListener(v -> finish());
        images = intent.getParcelableArrayListExtra(EXTRA_DATA);
        if (images == null) {
            images = new ArrayList<>();
        }
        indicator = findViewById(R.id.preview_image_tv_indicator);
        ViewPager pager = findViewById(R.id.preview_image_vp_content);
        pager.setAdapter(new PreviewImagePagerAdapter(this, images));
        pager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                updateIndicator(position);
            }
        });
        int position = intent.getIntExtra(EXTRA_POSITION, 0);
        pager.setCurrentItem(position);
        updateIndicator(position);
    }

    private void updateIndicator(int position) {
        indicator.setText(position + 1 + "/" + images.size());
    }
}
