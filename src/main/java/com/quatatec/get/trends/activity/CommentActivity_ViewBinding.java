/*
 * Binds the views of a comment detail screen to fields of a CommentActivity and sends clicks on
 * ten of them to its onViewClicked method. The constructor looks up each view by id in the given
 * source view and casts it to the field's type. For clickable views it also attaches a debouncing
 * listener and keeps the view in a field of this class. unbind reverses this: it nulls every field
 * it filled on the activity, then detaches every listener it set. It works only once per instance,
 * because it clears the target first.
 */
package com.quatatec.get.trends.activity;

import android.support.v4.widget.NestedScrollView;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.airbnb.lottie.LottieAnimationView;
import com.quatatec.commonbase.widget.xrecyclerview.XRecyclerView;
import com.quatatec.commonservice.widget.GetPullRefreshLayout;
import com.quatatec.get.trends.view.CircleView;
import com.quatatec.get.trends.view.TrendsPicView;
import com.quatatec.get.view.tag.TagFlowLayout;
import com.quatatec.getting.R;

/**
 * Holds the activity and the clickable views from construction until unbind. The activity fields
 * it fills must be visible to this class and of matching types, since they are assigned directly.
 */
public class CommentActivity_ViewBinding implements Unbinder {
    /**
     * Non-null from construction until unbind; unbind uses its null state to detect a second call.
     */
    private CommentActivity target;

    /**
     * Kept only so unbind can remove the click listener it set. A view bound to a method but not
     * to a field, such as tvCommendSendView and ltContentView, can be reached only through these.
     */
    private View ivCommendHeadView;
    private View ivCommendGiveView;
    private View ivCommentBiaoqingView;
    private View ivMoreView;
    private View ivGotoJiechangView;
    private View tvCommentHideView;
    private View rvPlayView;
    private View ivShareView;
    private View tvCommendSendView;
    private View ltContentView;

    /**
     * Every lookup uses ButterKnife's required variants. A layout that lacks any of these ids, or
     * holds a view of another type under one, makes construction fail with an exception whose
     * message names the field or method in the string argument.
     */
    public CommentActivity_ViewBinding(CommentActivity target, View source) {
        this.target = target;

        View view;
        // The view is looked up once and used for both the field and the listener, because this id
        // is bound to a field and to onViewClicked.
        view = Utils.findRequiredView(source, R.id.iv_commend_head_detail, "field 'ivCommendHead' and method 'onViewClicked'");
        target.ivCommendHead = Utils.castView(view, R.id.iv_commend_head_detail, "field 'ivCommendHead'", ImageView.class);
        ivCommendHeadView = view;
        // Every listener forwards the clicked view itself, so onViewClicked has to tell sources
        // apart by id. The debouncing base class ignores further clicks on any debounced view
        // until a re-enable it posted to the main thread has run.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        // Display-only views use findRequiredViewAsType, which finds and casts in one step and
        // attaches no listener.
        target.tvCommendName = Utils.findRequiredViewAsType(source, R.id.tv_commend_name, "field 'tvCommendName'", TextView.class);
        target.tvCreateTime = Utils.findRequiredViewAsType(source, R.id.tv_create_time, "field 'tvCreateTime'", TextView.class);
        target.tvCommendText = Utils.findRequiredViewAsType(source, R.id.tv_commend_text, "field 'tvCommendText'", TextView.class);
        target.trendsPicView = Utils.findRequiredViewAsType(source, R.id.trends_pic_view, "field 'trendsPicView'", TrendsPicView.class);
        view = Utils.findRequiredView(source, R.id.iv_commend_give, "field 'ivCommendGive' and method 'onViewClicked'");
        target.ivCommendGive = Utils.castView(view, R.id.iv_commend_give, "field 'ivCommendGive'", ImageView.class);
        ivCommendGiveView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        target.rvCommend = Utils.findRequiredViewAsType(source, R.id.rv_commend, "field 'rvCommend'", XRecyclerView.class);
        target.scrollView = Utils.findRequiredViewAsType(source, R.id.scroll_view, "field 'scrollView'", NestedScrollView.class);
        target.pullRefreshLayout = Utils.findRequiredViewAsType(source, R.id.pullRefreshLayout, "field 'pullRefreshLayout'", GetPullRefreshLayout.class);
        target.editCommend = Utils.findRequiredViewAsType(source, R.id.edit_commend, "field 'editCommend'", EditText.class);
        target.tvCommendCommendNum = Utils.findRequiredViewAsType(source, R.id.tv_comment_num, "field 'tvCommendCommendNum'", TextView.class);
        target.tvCommendLikeNum = Utils.findRequiredViewAsType(source, R.id.tv_commend_like_num, "field 'tvCommendLikeNum'", TextView.class);
        target.tvCommendNo = Utils.findRequiredViewAsType(source, R.id.tv_commend_no, "field 'tvCommendNo'", TextView.class);
        view = Utils.findRequiredView(source, R.id.iv_comment_biaoqing, "field 'ivCommentBiaoqing' and method 'onViewClicked'");
        target.ivCommentBiaoqing = Utils.castView(view, R.id.iv_comment_biaoqing, "field 'ivCommentBiaoqing'", ImageView.class);
        ivCommentBiaoqingView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        target.tagFlowLayout = Utils.findRequiredViewAsType(source, R.id.tag_flow_layout, "field 'tagFlowLayout'", TagFlowLayout.class);
        view = Utils.findRequiredView(source, R.id.iv_more, "field 'ivMore' and method 'onViewClicked'");
        target.ivMore = Utils.castView(view, R.id.iv_more, "field 'ivMore'", ImageView.class);
        ivMoreView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });

        target.ivWave = Utils.findRequiredViewAsType(source, R.id.iv_wave, "field 'ivWave'", ImageView.class);
        view = Utils.findRequiredView(source, R.id.iv_goto_jiechang, "field 'ivGotoJiechang' and method 'onViewClicked'");
        target.ivGotoJiechang = Utils.castView(view, R.id.iv_goto_jiechang, "field 'ivGotoJiechang'", ImageView.class);
        ivGotoJiechangView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        target.lavWave = Utils.findRequiredViewAsType(source, R.id.lav_wave, "field 'lavWave'", LottieAnimationView.class);
        target.tvTimer = Utils.findRequiredViewAsType(source, R.id.tv_timer, "field 'tvTimer'", TextView.class);
        view = Utils.findRequiredView(source, R.id.tv_comment_hide, "field 'tvCommentHide' and method 'onViewClicked'");
        target.tvCommentHide = Utils.castView(view, R.id.tv_comment_hide, "field 'tvCommentHide'", TextView.class);
        tvCommentHideView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        target.tvSingerName = Utils.findRequiredViewAsType(source, R.id.tv_singer_name, "field 'tvSingerName'", TextView.class);
        // rvPlay is a RelativeLayout, not an image, yet it is bound for clicks the same way, since
        // any View accepts a click listener.
        view = Utils.findRequiredView(source, R.id.rv_play, "field 'rvPlay' and method 'onViewClicked'");
        target.rvPlay = Utils.castView(view, R.id.rv_play, "field 'rvPlay'", RelativeLayout.class);
        rvPlayView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.iv_share, "field 'ivShare' and method 'onViewClicked'");
        target.ivShare = Utils.castView(view, R.id.iv_share, "field 'ivShare'", ImageView.class);
        ivShareView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });

        target.lltTrendsVoice = Utils.findRequiredViewAsType(source, R.id.llt_trends_voice, "field 'lltTrendsVoice'", LinearLayout.class);
        target.rlSing = Utils.findRequiredViewAsType(source, R.id.rl_sing, "field 'rlSing'", RelativeLayout.class);
        target.ivCenterHead = Utils.findRequiredViewAsType(source, R.id.iv_center_head, "field 'ivCenterHead'", ImageView.class);
        target.circleView = Utils.findRequiredViewAsType(source, R.id.circleView, "field 'circleView'", CircleView.class);
        target.ivTrendsPlay = Utils.findRequiredViewAsType(source, R.id.iv_trends_play, "field 'ivTrendsPlay'", ImageView.class);
        // This id and lt_content are bound to onViewClicked alone, so no activity field is set and
        // the view is held only here for unbind.
        view = Utils.findRequiredView(source, R.id.tv_commend_send, "method 'onViewClicked'");
        tvCommendSendView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.lt_content, "method 'onViewClicked'");
        ltContentView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
    }

    @Override
    public void unbind() {
        CommentActivity target = this.target;
        // A second call throws instead of passing silently, because the first call already set
        // target to null.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;
        // Nulling the activity's fields lets the released view tree be collected while the
        // activity object may still live. Any later use of a field then fails with a
        // NullPointerException instead of reaching stale views.
        target.ivCommendHead = null;
        target.tvCommendName = null;
        target.tvCreateTime = null;
        target.tvCommendText = null;
        target.trendsPicView = null;
        target.ivCommendGive = null;
        target.rvCommend = null;
        target.scrollView = null;
        target.pullRefreshLayout = null;
        target.editCommend = null;
        target.tvCommendCommendNum = null;
        target.tvCommendLikeNum = null;
        target.tvCommendNo = null;
        target.ivCommentBiaoqing = null;
        target.tagFlowLayout = null;
        target.ivMore = null;

        target.ivWave = null;
        target.ivGotoJiechang = null;
        target.lavWave = null;
        target.tvTimer = null;
        target.tvCommentHide = null;
        target.tvSingerName = null;
        target.rvPlay = null;
        target.ivShare = null;
        target.lltTrendsVoice = null;
        target.rlSing = null;
        target.ivCenterHead = null;
        target.circleView = null;
        target.ivTrendsPlay = null;

        // The anonymous listeners captured the activity through the constructor parameter, so
        // detaching them drops that reference from the views. Each holder field is then nulled.
        // These calls assume the constructor completed, since a holder left null would throw here.
        ivCommendHeadView.setOnClickListener(null);
        ivCommendHeadView = null;
        ivCommendGiveView.setOnClickListener(null);
        ivCommendGiveView = null;
        ivCommentBiaoqingView.setOnClickListener(null);
        ivCommentBiaoqingView = null;
        ivMoreView.setOnClickListener(null);
        ivMoreView = null;

        ivGotoJiechangView.setOnClickListener(null);
        ivGotoJiechangView = null;
        tvCommentHideView.setOnClickListener(null);
        tvCommentHideView = null;
        rvPlayView.setOnClickListener(null);
        rvPlayView = null;
        ivShareView.setOnClickListener(null);
        ivShareView = null;

        tvCommendSendView.setOnClickListener(null);
        tvCommendSendView = null;
        ltContentView.setOnClickListener(null);
        ltContentView = null;
    }
}
