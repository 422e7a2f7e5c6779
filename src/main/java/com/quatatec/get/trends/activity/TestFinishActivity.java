/*
 * Shows the outcome of a quiz, either for answers just submitted or for an earlier attempt, and
 * lets the user rate it or share it as an image. initVariable reads the intent extras, initViews
 * sizes the background images and builds a share layout that is never attached to the window, and
 * loadData asks the presenter for the result. showResult then fills both the on-screen texts and
 * the share layout, so a share image drawn before it runs carries empty texts. Clicks are sent to
 * onViewClicked, and onDestroy recycles the bitmaps this class keeps in fields.
 */
package com.quatatec.get.trends.activity;

import app.chat.PermissionChecker;
import io.reactivex.functions.Consumer;
import app.chat.EventBus;
import android.Manifest;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.quatatec.commonbase.utils.NetworkUtils;
import com.quatatec.commonservice.base.BaseAppActivity;
import com.quatatec.commonservice.http.BaseHost;
import com.quatatec.get.trends.bean.TestResultBean;
import com.quatatec.get.trends.presenter.TestFinishPresenter;
import com.quatatec.get.utils.ShareUtils;
import com.quatatec.getting.R;

import app.chat.ShapeUtils;
import app.chat.EventMessage;
import app.chat.BitmapUtils;
import app.chat.DensityUtils;
import app.chat.ToastUtils;
import app.chat.StatusBarUtils;
import app.chat.QrCodeGenerator;

/**
 * The router registers this screen under this path; the retry button starts the sibling screen
 * with a path of the same form.
 */
@Route(path = "/trends/TestFinishActivity")
public class TestFinishActivity extends BaseAppActivity<TestFinishActivity, TestFinishPresenter> {
    @BindView(R.id.iv_answer_close)
    ImageView ivAnswerClose;
    @BindView(R.id.tv_answer_title)
    TextView tvAnswerTitle;
    @BindView(R.id.rlt)
    RelativeLayout rlt;
    @BindView(R.id.img_answer_back)
    ImageView imgAnswerBack;
    @BindView(R.id.iv_test_top_back)
    ImageView ivTestTopBack;
    @BindView(R.id.tv_answer_title_in)
    TextView tvAnswerTitleIn;
    @BindView(R.id.tv_answer_title_in1)
    TextView tvAnswerTitleIn1;
    @BindView(R.id.tv_answer_content)
    TextView tvAnswerContent;
    @BindView(R.id.llt_buzhun)
    LinearLayout lltBuzhun;
    @BindView(R.id.llt_zhun)
    LinearLayout lltZhun;
    @BindView(R.id.llt_answer_finish_back)
    LinearLayout lltAnswerFinishBack;
    @BindView(R.id.tv_answer_again)
    TextView tvAnswerAgain;
    @BindView(R.id.tv_zhun_percent)
    TextView tvZhunPercent;
    @BindView(R.id.tv_buzhen_percent)
    TextView tvBuzhenPercent;
    @BindView(R.id.view_buzhun)
    View viewBuzhun;
    @BindView(R.id.view_zhun)
    View viewZhun;
    @BindView(R.id.llt_answer_zhun)
    LinearLayout lltAnswerZhun;
    @BindView(R.id.frame_zhun)
    FrameLayout frameZhun;
    private String examineCode;
    /**
     * A percentage, 0 to 100 when the caller supplies it, that sets the two rating bars. It
     * defaults to -1 when the "Accuracy" extra is absent.
     */
    private int accuracy;
    private String title;
    /**
     * Non-null only when the intent carried answers. That choice decides both the request made in
     * loadData and which branch showResult takes.
     */
    private String[] answers;
    private String[] questionCodes;
    private LinearLayout shareLayout;
    private TextView shareTitleInView, shareTitleTypeView, shareContentView;
    private int screenWidth;
    /**
     * Height of the rendered share image. It is computed once so that every share renders at the
     * same size.
     */
    private int shareImageHeight;
    private PermissionChecker permissionRequester;
    /**
     * These bitmaps are kept in fields only so that onDestroy can recycle them. The share
     * background bitmap and the launcher logo are locals and are not kept.
     */
    private Bitmap topBackBitmap, bigBackBitmap, qrCodeBitmap;
    /**
     * Null until showResult runs, so a rating click before then is ignored.
     */
    private String examMasterCode;

    @Override
    public int getLayoutResId() {
        return R.layout.activity_test_finish;
    }


    @Override
    public void initVariable(Intent intent) {
        examineCode = intent.getStringExtra("examineCode");
        title = intent.getStringExtra("title");
        // The key is "Accuracy" with a capital A, matching the key written again for the retry
        // screen.
        accuracy = intent.getIntExtra("Accuracy", -1);
        // questionCodes is read only together with answers, and loadData sends the two arrays
        // together.
        if (intent.hasExtra("answers")) {
            answers = intent.getStringArrayExtra("answers");
            questionCodes = intent.getStringArrayExtra("questionCode");
        }

        permissionRequester = new PermissionChecker(this);

        screenWidth = DensityUtils.getScreenWidth();
        // The share background's 1122:1613 aspect ratio plus 132dp for the content below it. On a
        // 1080px screen at density 3 this gives 1080*1613/1122 = 1552.6, plus 396, which is cast
        // to 1948.
        shareImageHeight = (int) (DensityUtils.getScreenWidth() * 1613d / 1122d + DensityUtils.dp2px(132));
    }

    @Override
    public void initViews(Bundle savedInstanceState) {
        hideTitleBar();
        setStatusBarTranslucent();
        // Because the status bar is made translucent, the header is pushed down by its height so
        // it is not drawn under it.
        int height = StatusBarUtils.getStatusBarHeight(this);
        FrameLayout.LayoutParams rltLayoutParams = (FrameLayout.LayoutParams) findViewById(R.id.rlt).getLayoutParams();
        rltLayoutParams.setMargins(0, height, 0, 0);

        ShapeUtils.setShadowDrawable(lltAnswerFinishBack, Color.parseColor("#FFFFFF"), DensityUtils.dp2px(6), Color.parseColor("#578EBFDC"), DensityUtils.dp2px(5), 0, 0);
        imgAnswerBack.getLayoutParams().width = DensityUtils.getScreenWidth() - DensityUtils.dp2px(44);
        // The big background keeps a 1020:1064 ratio at 44dp narrower than the screen. At 1080px
        // and density 3, the width is 1080-132 = 948 and the height is 948*1064/1020, which is
        // 988.
        imgAnswerBack.getLayoutParams().height = (int) (imgAnswerBack.getLayoutParams().width * 1064d / 1020d);
        bigBackBitmap = BitmapUtils.decodeResource(this, R.mipmap.ic_answer_back_big);
        // If readBitmap returns null, the view falls back to the resource itself, and there is
        // then no field bitmap for onDestroy to recycle.
        if (bigBackBitmap != null) {
            imgAnswerBack.setImageBitmap(bigBackBitmap);
        } else {
            imgAnswerBack.setImageResource(R.mipmap.ic_answer_back_big);
        }
        topBackBitmap = BitmapUtils.decodeResource(this, R.mipmap.ic_anwser_back);
        if (topBackBitmap != null) {
            ivTestTopBack.setImageBitmap(topBackBitmap);
        } else {
            ivTestTopBack.setImageResource(R.mipmap.ic_anwser_back);
        }

        tvAnswerTitle.setText(title);

        initShareView();
    }

    private void initShareView() {
        // Inflated with a null parent, so the layout has no size until renderShareBitmap measures
        // and lays it out by hand.
        shareLayout = (LinearLayout) LayoutInflater.from(this).inflate(R.layout.layout_share_anwser, null);
        shareTitleInView = shareLayout.findViewById(R.id.tv_answer_title_in_share);
        shareTitleTypeView = shareLayout.findViewById(R.id.tv_answer_title_in_type);
        shareContentView = shareLayout.findViewById(R.id.tv_answer_content_share);

        ImageView ivEwm = shareLayout.findViewById(R.id.iv_share_erweima);

        ImageView imgEwmBack = shareLayout.findViewById(R.id.img_ewm_back);
        imgEwmBack.getLayoutParams().width = DensityUtils.getScreenWidth();
        // The same ratio as shareImageHeight, without the extra 132dp.
        imgEwmBack.getLayoutParams().height = (int) (DensityUtils.getScreenWidth() * 1613d / 1122d);
        Bitmap bitmap = BitmapUtils.decodeResource(this, R.mipmap.ic_answer_share_back);
        if (bitmap != null) {
            imgEwmBack.setImageBitmap(bitmap);
        } else {
            imgEwmBack.setImageResource(R.mipmap.ic_answer_share_back);
        }

        Bitmap logoBitmap = BitmapFactory.decodeResource(getResources(), R.mipmap.ic_launcher, null);
        // The QR code encodes the H5 test page for this examineCode, is 88dp square and carries
        // the launcher icon in the middle with a ratio of 0.2.
        qrCodeBitmap = QrCodeGenerator.createQrCode(BaseHost.getBase_H5() + "/test/index?examineCode=" + examineCode, DensityUtils.dp2px(88), logoBitmap, (float) 0.2);
        ivEwm.setImageBitmap(qrCodeBitmap);
    }

    @Override
    public void loadData() {
        // With answers, the result is loaded by submitting them; without answers, the result
        // already stored for examineCode is fetched.
        if (answers != null) {
            mPresenter.loadAnswerResult(examineCode, questionCodes, answers);
        } else
            mPresenter.loadExamResult(examineCode);
    }

    @Override
    public void setListener() {
    }

    @OnClick({R.id.iv_answer_close, R.id.tv_answer_again, R.id.llt_zhun, R.id.llt_buzhun, R.id.llt_wx, R.id.llt_wx_pyq, R.id.llt_qq, R.id.llt_qqzone})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.iv_answer_close:
                finish();
                break;
            case R.id.tv_answer_again:
                // Retry and both ratings do nothing but show a toast while offline.
                if (!NetworkUtils.isConnected()) {
                    ToastUtils.show(getString(R.string.no_network));
                    return;
                }
                // Only the exam code, accuracy and title are passed on, not the answers, and this
                // screen finishes so that back does not return to the old result.
                Bundle b = new Bundle();
                b.putString("examineCode", examineCode);
                b.putInt("Accuracy", accuracy);
                b.putString("title", title);
                startActivity("/trends/TestIngActivity", null, b);
                finish();
                break;
            case R.id.llt_wx:
                // shareByType maps 1 and 4 to shareWXImg with modes 0 and 1. The QQ targets (2 and
                // 3) are reached only after the storage permission check below.
                shareByType(1);
                break;
            case R.id.llt_wx_pyq:
                shareByType(4);
                break;
            case R.id.llt_qq:
                // The storage permission is asked for before the two QQ shares; the result arrives
                // asynchronously in the matching callback.
                permissionRequester.request(new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE}).subscribe((Consumer<Boolean>) this::onQqPermissionResult);
                break;
            case R.id.llt_qqzone:
                permissionRequester.request(new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE}).subscribe((Consumer<Boolean>) this::onQzonePermissionResult);
                break;
            case R.id.llt_zhun:
                if (examMasterCode == null) return;
                if (!NetworkUtils.isConnected()) {
                    ToastUtils.show(getString(R.string.no_network));
                    return;
                }
                // Hides the rate buttons and shows the bars. Each bar gets accuracy percent of
                // 214dp: at density 3 that is 642px, so 70% gives bars of 449px and 192px.
                lltAnswerZhun.setVisibility(View.GONE);
                frameZhun.setVisibility(View.VISIBLE);
                viewZhun.getLayoutParams().width = (int) (DensityUtils.dp2px(214) * accuracy / 100d);
                viewBuzhun.getLayoutParams().width = (int) (DensityUtils.dp2px(214) * (100 - accuracy) / 100d);
                tvZhunPercent.setText(accuracy + "%");
                tvBuzhenPercent.setText((100 - accuracy) + "%");
                // Sends "1" for this choice and "2" for the other, together with the code that
                // showResult stored.
                mPresenter.updateExamText("1", examMasterCode);
                break;
            case R.id.llt_buzhun:
                if (examMasterCode == null) return;
                if (!NetworkUtils.isConnected()) {
                    ToastUtils.show(getString(R.string.no_network));
                    return;
                }
                lltAnswerZhun.setVisibility(View.GONE);
                frameZhun.setVisibility(View.VISIBLE);
                viewZhun.getLayoutParams().width = (int) (DensityUtils.dp2px(214) * accuracy / 100d);
                viewBuzhun.getLayoutParams().width = (int) (DensityUtils.dp2px(214) * (100 - accuracy) / 100d);
                tvZhunPercent.setText(accuracy + "%");
                tvBuzhenPercent.setText((100 - accuracy) + "%");
                mPresenter.updateExamText("2", examMasterCode);
                break;
        }
    }

    private void shareByType(int type) {
        // The drawing cache is set up and then destroyed after sharing, but the image itself comes
        // from a separate canvas in renderShareBitmap.
        shareLayout.setDrawingCacheEnabled(true);
        shareLayout.setDrawingCacheQuality(View.DRAWING_CACHE_QUALITY_HIGH);
        shareLayout.setDrawingCacheBackgroundColor(Color.WHITE);
        // A fresh bitmap is rendered on every share, so text set by showResult is always current.
        Bitmap shareBitmap = renderShareBitmap(screenWidth, shareImageHeight);
        if (type == 1) {
            ShareUtils.getInstance(this).shareWXImg(shareBitmap, 0);
        } else if (type == 2) {
            ShareUtils.getInstance(this).shareImgToQQ(shareBitmap);
        } else if (type == 3) {
            ShareUtils.getInstance(this).shareImgToQQZone(shareBitmap);
        } else {
            ShareUtils.getInstance(this).shareWXImg(shareBitmap, 1);
        }
        shareLayout.destroyDrawingCache();
    }

    private Bitmap renderShareBitmap(int width, int height) {
        // The first layout call gives the detached view a frame. The view is then measured with
        // exact specs at the requested size and laid out again at its measured size, so that w and
        // h are non-zero.
        shareLayout.layout(0, 0, width, height);
        int widthSpec = View.MeasureSpec.makeMeasureSpec(width, View.MeasureSpec.EXACTLY);
        int heightSpec = View.MeasureSpec.makeMeasureSpec(height, View.MeasureSpec.EXACTLY);
        shareLayout.measure(widthSpec, heightSpec);
        shareLayout.layout(0, 0, shareLayout.getMeasuredWidth(), shareLayout.getMeasuredHeight());
        int w = shareLayout.getWidth();
        int h = shareLayout.getHeight();
        // RGB_565 has no alpha channel, so the canvas is filled with white first and transparent
        // areas come out white.
        Bitmap bmp = Bitmap.createBitmap(w, h, Bitmap.Config.RGB_565);
        Canvas c = new Canvas(bmp);
        c.drawColor(Color.WHITE);
        shareLayout.layout(0, 0, w, h);
        // The caller keeps the returned bitmap; it is neither recycled nor kept in a field here.
        shareLayout.draw(c);
        return bmp;
    }

    private void onQqPermissionResult(Boolean aBoolean) throws Exception {
        // True only when the storage permission was granted; otherwise a toast asks for it and
        // nothing is shared.
        if (aBoolean) {
            shareByType(2);
        } else {
            ToastUtils.show("请先授予读写手机存储权限");
        }
    }

    private void onQzonePermissionResult(Boolean aBoolean) throws Exception {
        // Same as the QQ callback, but shares with type 3.
        if (aBoolean) {
            shareByType(3);
        } else {
            ToastUtils.show("请先授予读写手机存储权限");
        }
    }

    public void showResult(TestResultBean dataBean) {
        // Stored for the later rating calls in onViewClicked.
        examMasterCode = dataBean.getExamMasterCode();
        tvAnswerTitleIn.setText(title);
        tvAnswerTitleIn1.setText(dataBean.getTitle());
        tvAnswerContent.setText(dataBean.getContent());
        // The share layout mirrors the on-screen texts so that the rendered image matches the
        // result.
        shareTitleInView.setText(title);
        shareTitleTypeView.setText(dataBean.getTitle());
        shareContentView.setText(dataBean.getContent());
        // When the answers were just submitted, only an event is posted and the rating area is
        // left in its layout default.
        if (answers != null) {
            // result of freshly submitted answers
            EventBus.post(new EventMessage(50024));
        } else {
            // An evaluate value of 0 shows the rate buttons; any other value shows the bars at
            // once, sized the same way as after a click.
            if (dataBean.getEvaluate() == 0) {
                lltAnswerZhun.setVisibility(View.VISIBLE);
                frameZhun.setVisibility(View.GONE);
            } else {
                lltAnswerZhun.setVisibility(View.GONE);
                frameZhun.setVisibility(View.VISIBLE);
                viewZhun.getLayoutParams().width = (int) (DensityUtils.dp2px(214) * accuracy / 100d);
                viewBuzhun.getLayoutParams().width = (int) (DensityUtils.dp2px(214) * (100 - accuracy) / 100d);
                tvZhunPercent.setText(accuracy + "%");
                tvBuzhenPercent.setText((100 - accuracy) + "%");
            }
        }

    }

    @Override
    public void onDestroy() {
        // Each bitmap is checked before recycling so that a null from readBitmap, or one already
        // recycled, is skipped; the fields are then cleared.
        if (bigBackBitmap != null && !bigBackBitmap.isRecycled()) {
            bigBackBitmap.recycle();
            bigBackBitmap = null;
        }
        if (topBackBitmap != null && !topBackBitmap.isRecycled()) {
            topBackBitmap.recycle();
            topBackBitmap = null;
        }
        if (qrCodeBitmap != null && !qrCodeBitmap.isRecycled()) {
            qrCodeBitmap.recycle();
            qrCodeBitmap = null;
        }
        super.onDestroy();
    }
}
