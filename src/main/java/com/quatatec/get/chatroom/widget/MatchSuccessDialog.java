/*
 * Shows a full-screen, non-cancelable dialog that plays one SVGA animation per match entry in the
 * bean's match list, one after another, and dismisses itself after the last one. The shared
 * iterator is the cursor: each playAnimation call takes the next entry, picks the animation tier
 * from its love value, fills the names, portraits and texts, and restyles them for that tier. When
 * an animation finishes, the finish callback hides the info views and calls playAnimation again
 * while entries remain. The save button captures the root layout into a JPEG in the cache
 * directory.
 */
package com.quatatec.get.chatroom.widget;

import com.opensource.svgaplayer.SVGACallback;

import android.animation.Animator;
import android.animation.ObjectAnimator;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Bundle;
import android.os.Handler;
import android.support.constraint.ConstraintLayout;
import android.support.v4.content.ContextCompat;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;

import com.opensource.svgaplayer.SVGAImageView;
import com.quatatec.commonbase.widget.radius.RadiusImageView;
import com.quatatec.get.app.GetApplication;
import com.quatatec.get.live.base.BaseDialogFragment;
import com.quatatec.get.live.liveim.messagebean.MessageUserMateBean;
import com.quatatec.get.utils.GlideUtils;
import com.quatatec.getting.R;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Iterator;

import app.chat.StartNotifyingSvgaLoader;

/**
 * @描述 匹配成功弹窗，依次播放每条匹配结果的动画
 */
public class MatchSuccessDialog extends BaseDialogFragment {

    @BindView(R.id.ll_rootview)
    ConstraintLayout mLayoutRoot;
    @BindView(R.id.image_chat_finish)
    SVGAImageView mSVGAImageView;
    @BindView(R.id.layout_user)
    LinearLayout mlayoutUser;
    @BindView(R.id.text_love_number)
    TextView mTextLoveNumber;
    @BindView(R.id.layout_bottom)
    LinearLayout mLayoutBottom;
    @BindView(R.id.text_save)
    TextView mTextSave;

    @BindView(R.id.portrait_left)
    RadiusImageView mPortraitLeft;
    @BindView(R.id.text_name_left)
    TextView mTextNameLeft;
    @BindView(R.id.layout_left)
    LinearLayout mLayoutLeft;
    @BindView(R.id.portrait_right)
    RadiusImageView mPortraitRight;
    @BindView(R.id.text_name_right)
    TextView mTextNameRight;
    @BindView(R.id.text_time)
    StrokeTextView mTextTime;
    @BindView(R.id.text_tips)
    StrokeTextView mTextTips;

    /**
     * Love-value tier limits, both inclusive: up to 100000 is the first tier, up to 300000 the
     * second, anything above the third.
     */
    private static final long FIRST_LEVEL_ANIM = 100000;
    private static final long SECOND_LEVEL_ANIM = 300000;

    /**
     * Tier codes written into each entry's stage by playAnimation and read back by initView to
     * choose colors.
     */
    public static final String STAGE_FIRST = "1";
    public static final String STAGE_SECOND = "2";
    public static final String STAGE_THIRD = "3";

    private MessageUserMateBean mMessageUserMateBean;

    private String userId;

    /**
     * Joins the cache directory and file name with a slash in createImagePath.
     */
    private static final String IMAGE_FILE_PATH_TEMPLATE = "%s/%s";

    private static final String IMAGE_FILE_NAME_TEMPLATE = "Image%s.jpg";

    /**
     * Cursor shared by successive playAnimation calls; each call consumes one entry, so the
     * animation count equals the list size. Stays null when the list is null, which makes the
     * first call play the fail animation.
     */
    Iterator<MessageUserMateBean.MatchInfo> iterator;

    /**
     * Puts the bean in the arguments as a Serializable, so it must implement Serializable, and
     * stores userId beside it; onReceiveArguments reads both back under the same keys.
     */
    public static MatchSuccessDialog newInstance(MessageUserMateBean blindDate, String userId) {
        Bundle args = new Bundle();
        args.putSerializable("bean", blindDate);
        args.putString("userId", userId);
        MatchSuccessDialog fragment = new MatchSuccessDialog();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onReceiveArguments(Bundle arguments) {
        super.onReceiveArguments(arguments);
        mMessageUserMateBean = (MessageUserMateBean) arguments.getSerializable("bean");
        userId = arguments.getString("userId");
    }


    @Override
    public int setLayoutId() {
        return R.layout.dialog_show_match_success;
    }

    @Override
    public void initPresenter() {

    }

    @Override
    public void loadData() {

    }


    /**
     * Stretches the window to the full screen and blocks back-press and outside-touch cancel, so
     * the dialog closes only through the animation chain's own dismiss calls.
     */
    @Override
    public void onStart() {
        super.onStart();
        getDialog().getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        getDialog().setCancelable(false);
        getDialog().setCanceledOnTouchOutside(false);
    }

    /**
     * Set to true just before the dialog dismisses itself, whether after the last entry or after
     * an exception in the finish callback.
     */
    public boolean isAnimFinish = false;

    @Override
    public void initializeView(View view) {
        // Without a bean there is nothing to show, so the dialog closes before any view is
        // touched.
        if (mMessageUserMateBean == null) {
            dismiss();
            return;
        }
        if (mMessageUserMateBean.matchList != null) {
            iterator = mMessageUserMateBean.matchList.iterator();
        }

        playAnimation();
    }

    public void playAnimation() {
        // Keeps the last frame on screen after the animation stops rather than clearing the view.
        mSVGAImageView.setClearsAfterStop(false);
        mSVGAImageView.setCallback(new SVGACallback() {


            @Override
            public void onFinished() {
                try {
                    // While entries remain, the info views are hidden so the next entry's fade-in
                    // starts from invisible, then the next animation is started from inside this
                    // callback.
                    if (iterator != null && iterator.hasNext()) {
                        setGone(mlayoutUser);
                        setGone(mTextLoveNumber);
                        setGone(mLayoutBottom);
                        playAnimation();
                    } else {
                        isAnimFinish = true;
                        dismissAllowingStateLoss();
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    isAnimFinish = true;
                    dismissAllowingStateLoss();
                }

            }

            public void onPause() {

            }

            @Override
            public void onRepeat() {
            }

            @Override
            public void onStep(int frame, double percentage) {
            }
        });
        StartNotifyingSvgaLoader giftLoader = new StartNotifyingSvgaLoader(getActivity(), mSVGAImageView);
        String url = "http://image.streaming.example/svg/HandInHandLower.svga";

        // With no entry left, or none at all, the fail animation plays and no entry data is bound.
        if (iterator == null || !iterator.hasNext()) {
            url = "http://image.streaming.example/svg/HandInHandFail.svga";

        } else {
            MessageUserMateBean.MatchInfo info = iterator.next();
            // Example: a love value of "250000" is above 100000 and at most 300000, so the middle
            // animation plays and stage becomes "2". An empty value keeps the lower animation and
            // leaves stage as the entry already had it.
            if (!TextUtils.isEmpty(info.loveValue)) {
                Long loveValue = Long.valueOf(info.loveValue);
                if (loveValue <= FIRST_LEVEL_ANIM) {
                    url = "http://image.streaming.example/svg/HandInHandLower.svga";
                    info.stage = STAGE_FIRST;
                } else if (loveValue <= SECOND_LEVEL_ANIM) {
                    url = "http://image.streaming.example/svg/HandInHandMiddle.svga";
                    info.stage = STAGE_SECOND;
                } else {
                    url = "http://image.streaming.example/svg/HandInHandHight.svga";
                    info.stage = STAGE_THIRD;
                }
            }
            // Data and styling are applied before loading so the views are ready when the loader
            // starts and they fade in.
            initData(info);
            initView(info.stage);
        }


        giftLoader.setLoadFinishedListener(new StartNotifyingSvgaLoader.LoadFinishedListener() {
            public void loadStart() {
                // Fades in the user row, love number and bottom bar when the loader calls its
                // start callback.
                showIconLayout();
            }

            @Override
            public void loadFinished() {

            }
        });
        giftLoader.load(url);
        mTextSave.setOnClickListener(view -> {
            // The button is hidden before capture so it does not appear in the saved image; it is
            // shown again only if saving fails.
            mTextSave.setVisibility(View.GONE);
            viewShot(mLayoutRoot, null);
        });
    }

    /**
     * Only "1" and "2" match explicitly; any other value, null included, takes the third-tier
     * colors.
     */
    private void initView(String stage) {
        if (STAGE_FIRST.equals(stage)) {
            mTextNameLeft.setTextColor(ContextCompat.getColor(GetApplication.getInstance(), com.common.im.R.color.white));
            mTextNameRight.setTextColor(ContextCompat.getColor(GetApplication.getInstance(), com.common.im.R.color.white));
            mTextSave.setTextColor(ContextCompat.getColor(GetApplication.getInstance(), R.color.color_361d59));
            mTextSave.setBackgroundResource(R.drawable.bg_match_success_share);
        } else if (STAGE_SECOND.equals(stage)) {
            mTextNameLeft.setTextColor(ContextCompat.getColor(GetApplication.getInstance(), R.color.color_FF5783));
            mTextNameRight.setTextColor(ContextCompat.getColor(GetApplication.getInstance(), R.color.color_FF5783));
            mTextSave.setTextColor(ContextCompat.getColor(GetApplication.getInstance(), com.common.im.R.color.white));
            mTextSave.setBackgroundResource(R.drawable.bg_match_success_share_second);
        }else{
            mTextNameLeft.setTextColor(ContextCompat.getColor(GetApplication.getInstance(), R.color.color_CF4AFF));
            mTextNameRight.setTextColor(ContextCompat.getColor(GetApplication.getInstance(), R.color.color_CF4AFF));
            mTextSave.setTextColor(ContextCompat.getColor(GetApplication.getInstance(), com.common.im.R.color.white));
            mTextSave.setBackgroundResource(R.drawable.bg_match_success_share_second);
        }
    }

    private void initData(MessageUserMateBean.MatchInfo info) {
        mTextLoveNumber.setText(info.loveValue);
        mTextTime.setText(info.date);
        mTextTips.setText(info.content);

        mTextNameLeft.setText(info.maleNickName);
        GlideUtils.loadImage(mPortraitLeft, info.maleHeadPortraitUrl, R.mipmap.ic_man, R.mipmap.ic_man);

        mTextNameRight.setText(info.femaleNickName);
        GlideUtils.loadImage(mPortraitRight, info.femaleHeadPortraitUrl, R.mipmap.ic_women, R.mipmap.ic_women);

    }

    /**
     * The view must already be laid out with a non-zero size, because Bitmap.createBitmap rejects
     * a zero width or height. A null or empty path falls back to a generated cache path.
     */
    public void viewShot(View view, String path) {
        if (view == null) {
            return;
        }
        //第1步
        Bitmap viewBitmap = Bitmap.createBitmap(view.getWidth(), view.getHeight(), Bitmap.Config.ARGB_8888);

        Canvas canvas = new Canvas(viewBitmap);

        //第2步
        view.layout(0, 0, view.getWidth(), view.getHeight());

        //第3步
        view.draw(canvas);


        //第4步，生成图片的路径，可以自己选择，也可以使用createImagePath生成（生成在/data/data、external里）
        String tmpPath = TextUtils.isEmpty(path) ? createImagePath() : path;

        //第5步，将bitmap存储为本地图片
        try {
            // On success the button stays hidden and no message is shown; only an IOException
            // restores it and shows a failure toast.
            compressAndGenImage(viewBitmap, tmpPath);
        } catch (final IOException e) {
            e.printStackTrace();
            mTextSave.setVisibility(View.VISIBLE);
            Toast.makeText(mContext, "保存失败", Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * 保存图片
     *
     * @param bitmap 要保存的 Bitmap
     * @param path   图片位置
     * @throws IOException
     */
    public static void compressAndGenImage(Bitmap bitmap, String path) throws IOException {
        //将图片从Bitmap压缩到Stream
        ByteArrayOutputStream baos = new ByteArrayOutputStream();
        // The whole JPEG is encoded in memory at quality 70, then written in one call; the finally
        // block closes the file even if the write fails.
        bitmap.compress(Bitmap.CompressFormat.JPEG, 70, baos);

        //将图片从Stream保存到文件
        FileOutputStream fos = new FileOutputStream(path);
        try {
            fos.write(baos.toByteArray());
            fos.flush();
        } finally {
            fos.close();
        }
    }


    /**
     * 生成图片路径
     *
     * @return 生成图片
     */
    public String createImagePath() {
        // The name has one-second resolution, in the form Image followed by yyyy-MM-dd-HH-mm-ss
        // and .jpg, so two saves in the same second reuse the same file, which the later write
        // overwrites.
        long dateTaken = System.currentTimeMillis();

        String filename = String.format(IMAGE_FILE_NAME_TEMPLATE,
                new SimpleDateFormat("yyyy-MM-dd-HH-mm-ss").format(new Date(dateTaken)));

        String cache = mContext.getCacheDir().getAbsolutePath();

        // The external cache directory is preferred when one is available; otherwise the internal
        // cache directory is used.
        if (mContext.getExternalCacheDir() != null) {
            cache = mContext.getExternalCacheDir().getAbsolutePath();
        }

        String tmpPath = String.format(IMAGE_FILE_PATH_TEMPLATE, cache, filename);

        File file = new File(tmpPath);
        if (!file.exists()) {
            try {
                // A failure to create the file is only logged; the path is returned anyway, and
                // opening it for writing later raises the IOException that viewShot reports.
                file.createNewFile();
            } catch (IOException e) {
                e.printStackTrace();
            }
        }

        return tmpPath;
    }


    private void showIconLayout() {
        // Each view fades in over one second; the bottom bar starts 100 ms after the other two.
        showAlphaAnim(mlayoutUser, 1000, 1500);
        showAlphaAnim(mTextLoveNumber, 1000, 1500);
        showAlphaAnim(mLayoutBottom, 1000, 1600);

    }

    /**
     * Returns at once; the fade from alpha 0 to 1 starts after the delay on a Handler tied to the
     * calling thread's looper.
     */
    public void showAlphaAnim(View view, long duration, long delay) {
        if (view == null) {
            return;
        }
        ObjectAnimator animator = ObjectAnimator.ofFloat(view, "alpha", 0, 1);
        animator.setDuration(duration);
        animator.addListener(new Animator.AnimatorListener() {
            @Override
            public void onAnimationStart(Animator animator) {
                // Visibility switches to VISIBLE only when the fade starts, so a view hidden by
                // setGone stays hidden through the whole delay.
                view.setVisibility(View.VISIBLE);
            }

            @Override
            public void onAnimationEnd(Animator animator) {

            }

            @Override
            public void onAnimationCancel(Animator animator) {

            }

            @Override
            public void onAnimationRepeat(Animator animator) {

            }
        });
        new Handler().postDelayed(animator::start, delay);
    }

    public void setGone(View view) {
        if (view == null) {
            return;
        }
        view.setVisibility(View.GONE);
    }

    public interface OnParseListener {
        void parseFinish();
    }
}
