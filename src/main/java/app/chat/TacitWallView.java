/*
 * Draws one tacit-wall card: the current user's and the other user's avatars, a nickname line and
 * a list of match texts. bind fills the visible card and also an offscreen copy inflated from a
 * second layout, adding every match text to both. The send button checks the network, asks for
 * storage permission and then calls shareCard. shareCard renders the offscreen copy at the size
 * given to the constructor, saves it as a PNG under external storage and opens
 * TacitWallShareDialog with the bitmap and file. Tapping the other user's avatar opens their
 * profile only after a relation check. recycle frees the background bitmap when the view is
 * discarded.
 */
package app.chat;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Typeface;
import android.os.Environment;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.quatatec.commonbase.http.EHttp;
import com.quatatec.commonbase.http.callback.ApiCallback;
import com.quatatec.commonbase.http.exception.ApiException;
import com.quatatec.commonbase.utils.NetworkUtils;
import com.quatatec.commonservice.http.HttpHelper;
import com.quatatec.commonservice.utils.statistics.NormalStatisticsEvent;
import com.quatatec.get.api.HttpApi;
import com.quatatec.get.chat.bean.UserRelationBean;
import com.quatatec.get.trends.activity.MySelfCenterActivity;
import com.quatatec.get.trends.activity.PersonalCenterActivity;
import com.quatatec.get.trends.bean.TacitWallBean;
import com.quatatec.get.utils.GetAppUtils;
import com.quatatec.get.utils.GlideUtils;
import com.quatatec.get.utils.InfoUtils;
import com.quatatec.getting.R;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;

public class TacitWallView extends FrameLayout {

    private ImageView backgroundView;
    private LinearLayout container;
    private ImageView mineView;
    private ImageView otherView;
    private ImageView sendView;
    private TextView nickView;
    private LinearLayout cardContainer;
    private LinearLayout tempContainer;
    private View tempView;


    /**
     * One shared params object with a 15dp top margin, used by every match TextView in both
     * containers.
     */
    private LinearLayout.LayoutParams itemParams;
    /**
     * Exact size for the offscreen card, which is never attached to a window and so gets no size
     * from a parent.
     */
    private int viewWidth, viewHeight;
    private Context context;
    private Bitmap backgroundBitmap;
    /**
     * Worked out when the view is created, under the external storage root.
     */
    String cacheDir = Environment.getExternalStorageDirectory().getAbsolutePath() + File.separator + PathUtils.getRootDir();
    String imageDir = cacheDir + "/CertifyVoice/";
    /**
     * Name of the last PNG written by saveBitmap; each save overwrites it.
     */
    private String fileName;
    private LinearLayout tempCard;
    private PermissionChecker permissionHelper;


    public TacitWallView(Context context, int width, int height, PermissionChecker permissionHelper) {
        this(context, null, width, height, permissionHelper);
    }


    public TacitWallView(Context context, AttributeSet attrs, int width, int height, PermissionChecker permissionHelper) {
        super(context, attrs);
        // Attaches the layout as children of this view, so the findViewById calls in bind find the
        // visible card's views.
        inflate(context, R.layout.item_tacit_wall_layout, this);
        this.context = context;
        this.viewWidth = width;
        this.viewHeight = height;
        this.permissionHelper = permissionHelper;
        itemParams = new LinearLayout.LayoutParams(android.view.ViewGroup.LayoutParams.WRAP_CONTENT, android.view.ViewGroup.LayoutParams.WRAP_CONTENT);
        itemParams.setMargins(0, DensityUtils.dp2px(15.0F), 0, 0);
        // The field has no initializer, so this is always null here and the background is decoded
        // once per view.
        if (backgroundBitmap == null) {
            backgroundBitmap = BitmapUtils.decodeResource(this.context, R.drawable.tacit_wall_item_bg);
        }

    }

    /**
     * Call once per view: every call inflates a new offscreen copy, but it appends another set of
     * match rows to the visible container without clearing the old ones.
     */
    public void bind(final TacitWallBean bean, int position) {
        if (bean == null) {
            return;
        }
        // Has no parent and is never shown; it exists only to be drawn into the shared bitmap.
        tempView = inflate(context, R.layout.wall_dialog_temp_layout, null);
        backgroundView = findViewById(R.id.iv_tacit_wall_bg);
        if (backgroundBitmap != null) {
            backgroundView.setImageBitmap(backgroundBitmap);
        }
        container = findViewById(R.id.ll_container);
        mineView = findViewById(R.id.iv_mine);
        otherView = findViewById(R.id.iv_other);
        sendView = findViewById(R.id.iv_send_msg);
        nickView = findViewById(R.id.tv_nick);
        cardContainer = findViewById(R.id.ll_card);
        tempContainer = tempView.findViewById(R.id.ll_temp_container);
        tempCard = tempView.findViewById(R.id.ll_temp_card);
        // Names longer than 8 chars are cut, so "ABCDEFGHIJ" shows as "ABCDEFGH...与我"; the length
        // counts UTF-16 chars.
        if (bean.getNickName().length() > 8) {
            nickView.setText(bean.getNickName().substring(0, 8) + "...与我");
        } else {
            nickView.setText(bean.getNickName() + "与我");
        }
        // Both placeholders, the current user's included, follow the other user's gender.
        if ("1".equals(bean.getGender())) {
            ImageLoader.load(GlideUtils.resizeImageUrl(InfoUtils.getUserAvatar(), 100), mineView, R.mipmap.ic_man);
            ImageLoader.load(GlideUtils.resizeImageUrl(bean.getUserAvatar(), 100), otherView, R.mipmap.ic_man);
        } else {
            ImageLoader.load(GlideUtils.resizeImageUrl(InfoUtils.getUserAvatar(), 100), mineView, R.mipmap.ic_women);
            ImageLoader.load(GlideUtils.resizeImageUrl(bean.getUserAvatar(), 100), otherView, R.mipmap.ic_women);
        }
        // Each match text needs two TextViews, because a view can have only one parent.
        if (bean.getMatchInfos() != null && bean.getMatchInfos().size() > 0) {
            for (String matchInfo : bean.getMatchInfos()) {
                TextView textView = new TextView(context);
                textView.setText(matchInfo);
                textView.setTextSize(12);
                textView.setTypeface(Typeface.DEFAULT_BOLD);
                textView.setTextColor(context.getResources().getColor(R.color.color_191A38_80));
                textView.setLayoutParams(itemParams);
                container.addView(textView);

                TextView tempTextView = new TextView(context);
                tempTextView.setText(matchInfo);
                tempTextView.setTextSize(12);
                tempTextView.setTypeface(Typeface.DEFAULT_BOLD);
                tempTextView.setTextColor(context.getResources().getColor(R.color.color_191A38_80));
                tempTextView.setLayoutParams(itemParams);
                tempContainer.addView(tempTextView);
            }
        }
        sendView.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (ClickUtils.isFastClick()) {
                    return;
                }
                if (!NetworkUtils.isConnected()) {
                    ToastUtils.show(context.getString(R.string.no_network));
                    return;
                }
                StatisticsUtils.reportClick(NormalStatisticsEvent.TACIT_SEND_MSG.setExtension("other_user_id", bean.getUserCode()));

                // context is cast to Activity, so this view must be built with one. Nothing
                // happens when the app is in its forbidden state or the activity is destroyed,
                // which keeps the permission callback off a dead screen.
                if (!GetAppUtils.isForbidden(context) && !((Activity) context).isDestroyed()) {
                    permissionHelper.request(new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE})
                            .subscribe(granted -> {
                                if (granted) {
                                    // Renders the offscreen tempCard, not the visible card, so the
                                    // shared image uses its own layout.
                                    shareCard(tempCard, bean);
                                } else {
                                    ToastUtils.show("请先获取手机存储权限");
                                }
                            });
                }
            }
        });
        otherView.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (ClickUtils.isFastClick()) {
                    return;
                }
                HttpHelper.execute(tempView, EHttp.create(HttpApi.class).accountForbidden(bean.getUserCode()), new ApiCallback() {
                    @Override
                    public void onSuccess(Object resultBean) {
                        handleRelation((UserRelationBean) resultBean);
                    }

                    public void handleRelation(UserRelationBean relation) {
                        // 0 opens the other user's profile; 1 and 3 show the other_back_you
                        // string, 2 shows you_back_other, and any other value does nothing. A
                        // failed request does nothing either.
                        if (relation.blackRelation == 0) {
                            PersonalCenterActivity.start(context, bean.getUserCode());
                        } else if (relation.blackRelation == 3) {
                            ToastUtils.show(context.getString(R.string.other_back_you));
                        } else if (relation.blackRelation == 2) {
                            ToastUtils.show(context.getString(R.string.you_back_other));

                        } else if (relation.blackRelation == 1) {
                            ToastUtils.show(context.getString(R.string.other_back_you));
                        }
                    }

                    @Override
                    public void onFailure(ApiException error, String errorCode, String errorMsg) {

                    }
                });

            }
        });
        mineView.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (ClickUtils.isFastClick()) {
                    return;
                }
                MySelfCenterActivity.start(context, InfoUtils.getUserCode());
            }
        });
    }

    public void recycle() {
        if (backgroundView != null) {
            // Clears the image first, so the ImageView never draws the bitmap after it is
            // recycled. After recycle, bind no longer sets a background because the bitmap is
            // null.
            backgroundView.setImageResource(0);
            backgroundView = null;
        }

        if (backgroundBitmap != null && !backgroundBitmap.isRecycled()) {
            backgroundBitmap.recycle();
            backgroundBitmap = null;
        }
    }

    /**
     * The PNG is written before the dialog opens; the dialog deletes it on dismiss. 5 is passed as
     * the upload type.
     */
    private void shareCard(View view, TacitWallBean tacitWallBean) {
        view.setDrawingCacheEnabled(true);
        view.setDrawingCacheQuality(DRAWING_CACHE_QUALITY_HIGH);
        view.setDrawingCacheBackgroundColor(Color.WHITE);
        Bitmap bitmap = renderToBitmap(view);
        File file = saveBitmap(bitmap);
        if (!file.exists()) {
            view.destroyDrawingCache();
            ToastUtils.show("图片保存失败");
            return;
        }

        TacitWallShareDialog dialog = new TacitWallShareDialog(context);
        dialog.showShareDialog(bitmap, tacitWallBean, file, 5);

        view.destroyDrawingCache();

    }

    private Bitmap renderToBitmap(View view) {
        // An unattached view has no size, so it is measured EXACTLY at viewWidth by viewHeight and
        // laid out at the measured size. With 1080 and 1920 the bitmap is 1080x1920.
        view.layout(0, 0, viewWidth, viewHeight);
        view.measure(View.MeasureSpec.makeMeasureSpec(viewWidth, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(viewHeight, View.MeasureSpec.EXACTLY));
        view.layout(0, 0, view.getMeasuredWidth(), view.getMeasuredHeight());
        int w = view.getWidth();
        int h = view.getHeight();
        // RGB_565 has no alpha, so the white fill decides what transparent parts of the card look
        // like.
        Bitmap bmp = Bitmap.createBitmap(w, h, Bitmap.Config.RGB_565);
        Canvas c = new Canvas(bmp);
        c.drawColor(Color.WHITE);
        view.layout(0, 0, w, h);
        view.draw(c);
        return bmp;
    }

    public File saveBitmap(Bitmap bmp) {
        // The name is the current milliseconds plus ".png", so two saves in the same millisecond
        // share one name.
        fileName = System.currentTimeMillis() + ".png";
        File fileImage = new File(imageDir, fileName);
        // mkdirs creates the parent folders; the directory made at the file's own path is removed again
        if (!fileImage.exists()) {
            fileImage.mkdirs();
        }
        if (fileImage.exists()) {
            fileImage.delete();
        }
        try {
            FileOutputStream out = new FileOutputStream(fileImage);
            // PNG is lossless, so the quality value 90 has no effect.
            boolean written = bmp.compress(Bitmap.CompressFormat.PNG, 90, out);
            out.flush();
            out.close();
            if (!written) {
                fileImage.delete();
            }
        } catch (FileNotFoundException e) {
            // Errors are printed and any partial file is removed; the File is returned either way,
            // so callers check that it exists.
            e.printStackTrace();
        } catch (IOException e) {
            e.printStackTrace();
            fileImage.delete();
        }
        return fileImage;
    }
}
