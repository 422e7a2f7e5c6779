/*
 * Lays out a post's pictures either as a three-column grid or as one sized image, and opens a
 * full-screen preview when a picture is tapped. bindPics refills the shared picUrls list, which
 * backs both the grid adapter and the preview calls, and picks grid or single mode by picture
 * count. For a single picture it sizes the image view from width and height values read out of its
 * URL. Grid taps first notify the optional OnItemClickListener and then start PreviewImageActivity
 * with only the non-empty URLs. Both tap paths need a network connection and cast the context to
 * Activity.
 */
package com.quatatec.get.trends.view;

import android.app.Activity;
import android.content.Context;
import android.support.v7.widget.GridLayoutManager;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.common.im.model.previewimg.PreviewImageActivity;
import com.quatatec.commonbase.utils.NetworkUtils;
import com.quatatec.commonbase.widget.xrecyclerview.XRecyclerView;
import com.quatatec.get.utils.GlideUtils;
import com.quatatec.getting.R;

import java.util.ArrayList;
import java.util.List;

import app.chat.DensityUtils;
import app.chat.ImageLoader;
import app.chat.ToastUtils;
import app.chat.TrendsImageAdapter;

public class TrendsPicView extends LinearLayout {

    XRecyclerView picRecyclerView;
    private ImageView singlePicView;
    /**
     * Given to the adapter at construction and refilled in place by bindPics. It may hold an empty
     * placeholder entry.
     */
    private List<String> picUrls = new ArrayList<>();
    private OnItemClickListener itemClickListener;
    private TrendsImageAdapter adapter;

    public TrendsPicView(Context context, AttributeSet attrs) {
        super(context, attrs);
        LayoutInflater.from(context).inflate(R.layout.item_trends_pic, this);

        picRecyclerView = findViewById(R.id.rv_pic);
        singlePicView = findViewById(R.id.iv_trends_one);

        GridLayoutManager mgr = new GridLayoutManager(context, 3);
        picRecyclerView.setLayoutManager(mgr);
        // Keeps the grid out of nested scrolling with an enclosing scroll view.
        picRecyclerView.setNestedScrollingEnabled(false);
        adapter = new TrendsImageAdapter(context, picUrls, R.layout.item_trends_img);
        picRecyclerView.setAdapter(adapter);
        initListeners();
    }

    private void initListeners() {
        picRecyclerView.setOnItemClickLitener(new XRecyclerView.OnItemClickListener() {
            @Override
            public void onItemClick(View view, int position) {

                if (NetworkUtils.isConnected()) {
                    if (itemClickListener != null) {
                        itemClickListener.onItemClick(position);
                    }
                    Activity activity = (Activity) getContext();
                    List<String> mLocalMedia = new ArrayList<>();
                    int previewIndex = 0;
                    // Builds the preview list without empty placeholders and shifts the start
                    // index to match. For example, picUrls [a, b, "", c, d] and a tap on position
                    // 3 (c) give previewIndex 2 and the list [a, b, c, d].
                    for (int i = 0; i < picUrls.size(); i++) {
                        if (!TextUtils.isEmpty(picUrls.get(i))) {
                            if (i < position) {
                                previewIndex++;
                            }
                            mLocalMedia.add(picUrls.get(i));
                        }
                    }

                    // Tapping the empty placeholder opens no preview, even though the outside
                    // listener has already been called.
                    if (!TextUtils.isEmpty(picUrls.get(position))) {
                        PreviewImageActivity.start(activity, mLocalMedia, previewIndex, false);
                    }

                } else {
                    ToastUtils.show(getContext().getString(R.string.no_network));
                }
            }

            @Override
            public boolean onItemLongClick(View view, int position) {
                return false;
            }
        });

        singlePicView.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (NetworkUtils.isConnected()) {
                    // Previews the whole list from index 0; in single mode the list holds one URL.
                    PreviewImageActivity.start((Activity) getContext(), picUrls, 0,
                            false);
                } else {
                    ToastUtils.show(getContext().getString(R.string.no_network));
                }

            }
        });
    }

    public void setOnItemListener(OnItemClickListener itemListener) {
        this.itemClickListener = itemListener;
    }


    /**
     * 设置数据
     *
     * @param picWidth 图片默认尺寸
     */
    public void bindPics(ArrayList<String> list, int picWidth, int listViewType) {
        // Set before any branch, so the size applies even when the list is empty or has a single
        // picture.
        adapter.setImageSize(picWidth);

        // Cleared first so nothing from a previous bind survives. A null or empty list then leaves
        // both views' visibility unchanged and does not notify the adapter.
        picUrls.clear();

        if (list != null && list.size() > 0) {
            picRecyclerView.setVisibility(VISIBLE);
            singlePicView.setVisibility(GONE);

            if (list.size() >= 2) {
                // listViewType 0 caps the grid at six pictures; any other value shows every
                // picture.
                if (listViewType == 0) {
                    if (list.size() > 6) {
                        // For example, 9 pictures show the first 6 and pass 3 to the adapter as
                        // the overflow count.
                        picUrls.addAll(list.subList(0, 6));
                        adapter.setMoreState(true, list.size() - 6);
                    } else {
                        picUrls.addAll(list);
                        if (list.size() == 4) {
                            // With exactly four pictures, an empty entry at index 2 pushes the
                            // last two onto the second row of the three-column grid, giving two
                            // rows of two.
                            picUrls.add(2, "");
                        }
                        adapter.setMoreState(false, 0);
                    }
                } else {
                    picUrls.addAll(list);
                    adapter.setMoreState(false, 0);
                }
                adapter.notifyDataSetChanged();
            } else {
                picRecyclerView.setVisibility(GONE);
                singlePicView.setVisibility(VISIBLE);
                picUrls.addAll(list);
                String picUrl = list.get(0);
                // The width is read from just after "width=" up to the first "&", and the height
                // from just after "height=" to the end of the URL. Any exception in this block
                // falls back to a square centre-cropped thumbnail of picWidth.
                if (picUrl.contains("width") && picUrl.contains("height")) {
                    int widStart = picUrl.indexOf("width=");
                    int widEnd = picUrl.indexOf("&");
                    int heiStart = picUrl.indexOf("height=");
                    int heiEnd = picUrl.length();
                    float wid = 0;
                    float hei = 0;
                    try {
                        wid = Float.valueOf(Integer.parseInt(picUrl.substring(widStart + 6, widEnd)));
                        hei = Float.valueOf(Integer.parseInt(picUrl.substring(heiStart + 7, heiEnd)));
                        float ratio = wid / hei;
                        // For example, width 400 and height 800 give ratio 0.5, so the height
                        // becomes picWidth*2 plus 10 dp and the width half of that. Width 800 and
                        // height 400 give ratio 2, which fixes the width in the same way instead.
                        if (0.5 <= ratio && ratio <= 2.0f) {
                            if (wid <= hei) {
                                singlePicView.getLayoutParams().height = picWidth * 2 + DensityUtils.dp2px(10.0F);
                                singlePicView.getLayoutParams().width = (int) (singlePicView.getLayoutParams().height * ratio);
                            } else {
                                singlePicView.getLayoutParams().width = picWidth * 2 + DensityUtils.dp2px(10.0F);
                                singlePicView.getLayoutParams().height = (int) (hei / wid * singlePicView.getLayoutParams().width);
                            }
                        }
                        // Very wide pictures, with a ratio above 2, get a fixed strip three
                        // thumbnails wide and one thumbnail tall, each plus 10 dp.
                        if (ratio > 2.0f) {
                            singlePicView.getLayoutParams().width = picWidth * 3 + DensityUtils.dp2px(10.0F);
                            singlePicView.getLayoutParams().height = picWidth + DensityUtils.dp2px(10.0F);
                        }
                        // Very tall pictures keep the two-thumbnail height and take their width
                        // from the ratio, clamped to the minimum. For example, ratio 0.25 with
                        // picWidth 300 and 10 dp as 30 px gives a height of 630 px and a width of
                        // 157 px, which is raised to the 230 px minimum.
                        if (ratio < 0.5) {
                            singlePicView.getLayoutParams().height = picWidth * 2 + DensityUtils.dp2px(10.0F);
                            singlePicView.getLayoutParams().width = (int) (ratio * singlePicView.getLayoutParams().height);
                            if (singlePicView.getLayoutParams().width < picWidth * 2 / 3 + DensityUtils.dp2px(10.0F)) {
                                singlePicView.getLayoutParams().width = picWidth * 2 / 3 + DensityUtils.dp2px(10.0F);
                            } else if (singlePicView.getLayoutParams().width > picWidth * 2 + DensityUtils.dp2px(10.0F)) {
                                singlePicView.getLayoutParams().width = picWidth * 2 + DensityUtils.dp2px(10.0F);
                            }
                        }
                        // Asks for the image resized to the parsed width, or to 150 when the width
                        // parsed as 0.
                        if (wid != 0) {
                            ImageLoader.loadRound(GlideUtils.resizeImageUrl(picUrl, (int) wid), singlePicView, DensityUtils.dp2px(4.0F), R.mipmap.ic_default);
                        } else {
                            ImageLoader.loadRound(GlideUtils.resizeImageUrl(picUrl, 150), singlePicView, DensityUtils.dp2px(4.0F), R.mipmap.ic_default);
                        }
                    } catch (Exception e) {
                        // Uses the same square centre-crop as URLs that carry no size values.
                        singlePicView.getLayoutParams().height = picWidth;
                        singlePicView.getLayoutParams().width = picWidth;
                        singlePicView.setScaleType(ImageView.ScaleType.CENTER_CROP);
                        ImageLoader.loadRound(GlideUtils.resizeImageUrl(picUrl, picWidth), singlePicView, DensityUtils.dp2px(4.0F), R.mipmap.ic_default);
                    }
                } else {
                    singlePicView.getLayoutParams().height = picWidth;
                    singlePicView.getLayoutParams().width = picWidth;
                    singlePicView.setScaleType(ImageView.ScaleType.CENTER_CROP);
                    ImageLoader.loadRound(GlideUtils.resizeImageUrl(picUrl, picWidth), singlePicView, DensityUtils.dp2px(4.0F), R.mipmap.ic_default);
                }
            }
        }
    }

    /**
     * Receives the tapped grid position, including placeholder positions, before the preview
     * opens. Taps on the single image are not reported here.
     */
    public interface OnItemClickListener {
        void onItemClick(int position);
    }
}
