/*
 * Binds each entry of a feed list: it builds day and year headers, the collapsible text body, the
 * picture grid, and voice rows, and it wires every tap to a listener callback, a dialog, a share
 * sheet or an activity. Voice playback goes through togglePlay, which starts
 * RecorderManager.playFromNet; its three callbacks then drive the wave animation and two kinds of
 * countdown timer. The timers are kept in SparseArrays keyed by adapter position. The single
 * current playback is tracked by playingBean, playingPosition and lastVoicePosition, which
 * togglePlay and openKeepVoice read to stop the previous item, and releaseTimers clears the timers
 * and resets both positions.
 */
package app.chat;

import android.app.Activity;
import android.app.Dialog;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.media.MediaPlayer;
import android.os.Bundle;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.util.SparseArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.airbnb.lottie.LottieAnimationView;
import com.quatatec.commonbase.base.BaseActivity;
import com.quatatec.commonbase.utils.NetworkUtils;
import com.quatatec.commonbase.widget.xrecyclerview.XRecyclerView;
import com.quatatec.commonservice.base.BaseAppActivity;
import com.quatatec.commonservice.utils.statistics.NormalStatisticsEvent;
import com.quatatec.get.trends.activity.PersonalCenterActivity;
import com.quatatec.get.trends.activity.TagListActivity;
import com.quatatec.get.trends.bean.TrendsBean;
import com.quatatec.get.trends.view.CircleView;
import com.quatatec.get.trends.view.TrendsPicView;
import com.quatatec.get.utils.GlideUtils;
import com.quatatec.get.utils.InfoUtils;
import com.quatatec.get.utils.RecorderManager;
import com.quatatec.get.utils.ShareUtils;
import com.quatatec.get.view.CollapsibleTextView;
import com.quatatec.get.view.tag.TagFlowLayout;
import com.quatatec.get.voice.activity.KeepVoiceActivity;
import com.quatatec.get.voice.activity.VoiceMainActivity;
import com.quatatec.getting.R;

import java.text.SimpleDateFormat;
import java.util.Random;

import org.json.JSONException;
import org.json.JSONObject;

public class TrendsAdapter extends BaseRecyclerAdapter<TrendsBean.TrendsListBean> {
    /**
     * Receives comment, delete, report and like actions; deleteTrends and reportTrends call it
     * without a null check, but they are only reached from confirm dialogs that showDeleteConfirm
     * and showReportMenu open after checking it.
     */
    private TrendsActionListener listener;
    /**
     * Holds the most recent delete or report menu so that showDeleteConfirm and showReportMenu can
     * dismiss the menu that launched them; opening another menu overwrites it.
     */
    private ConfirmDialog dialog;
    /**
     * Pixel edge of one picture cell, computed once in the constructor and passed to every
     * TrendsPicView.
     */
    private int itemImageSize;
    /**
     * Adapter position of the last item passed to togglePlay; -1 means none, and
     * SparseArray.get(-1) then returns null, so the timer lookups on it do nothing.
     */
    private int playingPosition = -1;
    // 上一个语音动态的position
    private int lastVoicePosition = -1;
    /**
     * Bean of the last item passed to togglePlay; it is also the tag key used to find that item's
     * wave view, and releaseTimers does not clear it.
     */
    private TrendsBean.TrendsListBean playingBean;
    /**
     * Used only for findViewWithTag lookups of the wave animation that belongs to playingBean.
     */
    private XRecyclerView recyclerView;
    /**
     * Picks the background passed to KeepVoiceActivity.
     */
    private Random random;
    // 计时器数组
    private SparseArray<TextCountTimer> textTimers;
    // 转圈计时器数组
    private SparseArray<CircleCountTimer> circleTimers;
    /**
     * Both formats use the default locale and time zone; they receive createTime directly in the
     * non-today, non-yesterday branch.
     */
    private SimpleDateFormat monthFormat;
    private SimpleDateFormat dayFormat;

    /**
     * @param context 上下文
     * @param layoutId 布局id
     * @param listener 各种事件回调
     */
    public TrendsAdapter(Context context, int layoutId, TrendsActionListener listener, XRecyclerView recyclerView) {
        super(context, layoutId);
        this.listener = listener;
        // Screen width minus 103 dp, split into three cells with integer division; with a 1080 px
        // screen where 103 dp is 309 px this gives 771 / 3 = 257 px.
        itemImageSize = (DensityUtils.getScreenWidth() - DensityUtils.dp2px(103)) / 3;
        this.recyclerView = recyclerView;
        random = new Random();
        textTimers = new SparseArray<>();
        circleTimers = new SparseArray<>();
        monthFormat = new SimpleDateFormat("MM月");
        dayFormat = new SimpleDateFormat("dd");
    }

    /**
     * Returns the last bean togglePlay acted on, even after its playback has stopped.
     */
    public TrendsBean.TrendsListBean getPlayingBean() {
        return playingBean;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(int viewType, View itemView) {
        return new RecyclerViewHolder(itemView);
    }

    @Override
    public void bindViewHolder(RecyclerView.ViewHolder holder, TrendsBean.TrendsListBean bean, int position) {
        // Every view is rebound on each call because holders are recycled; the listeners capture
        // this bean and position at bind time.
        holder.itemView.findViewById(R.id.llt_content).setOnClickListener((v) -> onContentClick(bean,position,v));

        holder.itemView.findViewById(R.id.tv_person_share).setOnClickListener((v) -> onShareClick(bean,v));

        TagFlowLayout tagLayout = holder.itemView.findViewById(R.id.tagLayout);// 部分动态无话题
        TextView tv_current_time = holder.itemView.findViewById(R.id.tv_current_time);// 只有今天和 昨日
        TextView tv_year = holder.itemView.findViewById(R.id.tv_year);// 年
        LinearLayout llt_time = holder.itemView.findViewById(R.id.llt_time);// 日期
        LinearLayout llt_text = holder.itemView.findViewById(R.id.llt_text);// 文本
        ImageView iv_trends_arrow = holder.itemView.findViewById(R.id.iv_trends_arrow);// 展开箭头
        LottieAnimationView lav_wave = holder.itemView.findViewById(R.id.lav_wave);// 语音
        TextView tv_timer = holder.itemView.findViewById(R.id.tv_timer);// 动态时长
        TextView tv_visible = holder.itemView.findViewById(R.id.tv_visible);// 动态权限
        TextView tv_singer_name = holder.itemView.findViewById(R.id.tv_singer_name);// 歌手名
        LinearLayout llt_voice = holder.itemView.findViewById(R.id.llt_trends_voice);// 底部播放和唱歌布局
        RelativeLayout rv_play = holder.itemView.findViewById(R.id.rv_play);// 播放按钮布局
        ImageView iv_goto_jiechang = holder.itemView.findViewById(R.id.iv_goto_jiechang);// 跳转结唱按钮
        TextView tv_person_time = holder.itemView.findViewById(R.id.tv_person_time);
        ImageView iv_person_give = holder.itemView.findViewById(R.id.iv_person_give);// 点赞
        TextView tv_person_comment_num = holder.itemView.findViewById(R.id.tv_person_comment_num);// 评论数
        TextView tv_person_giveup_num = holder.itemView.findViewById(R.id.tv_person_giveup_num);// 点赞数
        TextView tv_date_month = holder.itemView.findViewById(R.id.tv_date_month);
        TextView tv_day = holder.itemView.findViewById(R.id.tv_day);
        CollapsibleTextView collaps_tv = holder.itemView.findViewById(R.id.collaps_tv);// 动态内容
        RelativeLayout rl_sing = holder.itemView.findViewById(R.id.rl_sing);// 有唱歌的背景
        CircleView circleView = holder.itemView.findViewById(R.id.circleView);// 转圈
        ImageView iv_center_head = holder.itemView.findViewById(R.id.iv_center_head);// 头像
        ImageView ivTrendsPlay = holder.itemView.findViewById(R.id.iv_trends_play);// 动态声音按钮
        TrendsPicView trendsPicView = holder.itemView.findViewById(R.id.trends_pic_view);// 动态图片列表布局
        ImageView iv_more = holder.itemView.findViewById(R.id.iv_more);// 更多按钮
        ImageView iv_wave = holder.itemView.findViewById(R.id.iv_wave);// 背景波浪


        // 更多
        if (bean.getUserCode().equals(InfoUtils.getUserCode()))   //判断是不是自己的
            iv_more.setOnClickListener(v -> onDeleteClick(bean,position,v));
        else // 更多
            iv_more.setOnClickListener((v) -> {
                showMoreMenu(bean,v);
            });

        // A date label appears only on the first item of each day; later items of the same day
        // keep its space with INVISIBLE. For example, items made today at 10:00, today at 09:00
        // and yesterday give "今天" at position 0, a hidden label at position 1, and "昨天" at
        // position 2, because position 2 differs in day from position 1.
        if (AgeUtils.isToday(bean.getCreateTime())){// 今日的
            if (position == 0){// 第一个
                llt_time.setVisibility(View.GONE);// 隐藏年月日
                tv_current_time.setVisibility(View.VISIBLE);// 显示今日
                tv_current_time.setText("今天");
            } else {// 不是第一个
                // Grouping compares against the previous entry of getData(), so it only groups
                // correctly when same-day items are adjacent in the data list.
                if (!AgeUtils.isSameDay(getData().get(position - 1).getCreateTime(),bean.getCreateTime())){// 不是同一天
                    tv_current_time.setVisibility(View.VISIBLE);// 显示今日
                    llt_time.setVisibility(View.GONE);// 隐藏其他日期
                    tv_current_time.setText("今天");
                } else {
                    llt_time.setVisibility(View.GONE);// 隐藏年月日
                    tv_current_time.setVisibility(View.INVISIBLE);// 占位
                }
            }
        } else if (AgeUtils.isYesterday(bean.getCreateTime())){// 昨天的
            if (position == 0){// 第一个
                tv_current_time.setVisibility(View.VISIBLE);// 显示昨日
                llt_time.setVisibility(View.GONE);// 隐藏年月日
                tv_current_time.setText("昨天");
            } else {// 不是第一个
                if (!AgeUtils.isSameDay(getData().get(position - 1).getCreateTime(),bean.getCreateTime())){// 不是同一天
                    tv_current_time.setVisibility(View.VISIBLE);// 显示昨日
                    llt_time.setVisibility(View.GONE);// 隐藏年月日
                    tv_current_time.setText("昨天");
                } else {
                    // In this branch the text label is removed and the date block holds the space
                    // instead.
                    tv_current_time.setVisibility(View.GONE);// 隐藏昨日
                    llt_time.setVisibility(View.INVISIBLE);// 占位
                }
            }
        } else {
            // Older dates show the month and the day, so a createTime on the 5th of March becomes
            // "03月" and "05".
            if (position == 0){// 第一个
                tv_current_time.setVisibility(View.GONE);
                llt_time.setVisibility(View.VISIBLE);
                tv_date_month.setText(monthFormat.format(bean.getCreateTime()));
                tv_day.setText(dayFormat.format(bean.getCreateTime()));
            } else {// 不是第一个
                if (!AgeUtils.isSameDay(getData().get(position - 1).getCreateTime(),bean.getCreateTime())){// 不是同一天
                    tv_current_time.setVisibility(View.GONE);
                    llt_time.setVisibility(View.VISIBLE);
                    tv_date_month.setText(monthFormat.format(bean.getCreateTime()));
                    tv_day.setText(dayFormat.format(bean.getCreateTime()));
                } else {
                    tv_current_time.setVisibility(View.GONE);
                    llt_time.setVisibility(View.INVISIBLE);// 占位
                }
            }
        }

        // Only the year part of each "yyyy-MM-dd" string is compared. Position 0 shows its year
        // only when it differs from the current year; later items show it only when it differs
        // from the previous item's year.
        String[] yearBean = AgeUtils.formatTime(bean.getCreateTime(), "yyyy-MM-dd").split("-");
        String[] currentYear = AgeUtils.formatTime(System.currentTimeMillis(), "yyyy-MM-dd").split("-");
        if (position == 0){// 第一个
            if (yearBean[0].equals(currentYear[0])){// 相同年 不显示年份
                tv_year.setVisibility(View.GONE);
            } else {// 不同年 显示年份
                tv_year.setVisibility(View.VISIBLE);
                tv_year.setText(yearBean[0] + "年");
            }
        } else {// 不是第一个
            String[] yearBeanLast = AgeUtils.formatTime(getData().get(position - 1).getCreateTime(), "yyyy-MM-dd").split("-");
            if (!yearBeanLast[0].equals(yearBean[0])) {// 年份不同
                tv_year.setVisibility(View.VISIBLE);
                tv_year.setText(yearBean[0] + "年");
            } else
                tv_year.setVisibility(View.GONE);
        }

        // The time of day uses a 24-hour clock with seconds.
        tv_person_time.setText(AgeUtils.formatTime(bean.getCreateTime(), "HH:mm:ss"));
        tv_person_comment_num.setText(String.valueOf(bean.getCommentNum()));
        tv_person_giveup_num.setText(String.valueOf(bean.getGiveUpNum()));

        // 点赞
        if (bean.getIsGiveUp() == 1)
            iv_person_give.setImageResource(R.mipmap.ic_trends_like);
        else
            iv_person_give.setImageResource(R.mipmap.ic_trends_like_normal);

        // An empty or null body removes the whole text block.
        if (TextUtils.isEmpty(bean.getMomentBody())){// 没有文本内容
            llt_text.setVisibility(View.GONE);
        } else {// 有文本内容
            llt_text.setVisibility(View.VISIBLE);
        }

        // The callback writes the expanded state back into the bean so that it survives recycling,
        // and it keeps the arrow icon in step with that state.
        CollapsibleTextView.CollapsibleTextCallback callback = new CollapsibleTextView.CollapsibleTextCallback() {
            @Override
            public void onExpanded() {// 展开
                bean.setExpanded(true);
                iv_trends_arrow.setVisibility(View.VISIBLE);
                iv_trends_arrow.setImageResource(R.mipmap.ic_text_expand);
            }

            @Override
            public void onCollapsed() {// 收起
                bean.setExpanded(false);
                iv_trends_arrow.setVisibility(View.VISIBLE);
                iv_trends_arrow.setImageResource(R.mipmap.ic_text_collapse);
            }

            @Override
            public void onShortText() {// 无需展开收起
                bean.setExpanded(false);
                iv_trends_arrow.setVisibility(View.GONE);
            }
        };

        collaps_tv.setContent(bean.getMomentBody(),false,callback);

        // The arrow is then set from bean.isExpanded(); a collapsed bean hides it here, and the
        // callback can show it again whenever it fires.
        if (bean.isExpanded()){
            iv_trends_arrow.setVisibility(View.VISIBLE);
            iv_trends_arrow.setImageResource(R.mipmap.ic_text_expand);
        } else {
            iv_trends_arrow.setVisibility(View.GONE);
        }

        // The visibility label appears only on the viewer's own moments: value 1 reads 主页可见 and
        // any other value reads 广场可见.
        if (bean.getUserCode().equals(InfoUtils.getUserCode())){ // 自己的动态
            tv_visible.setVisibility(View.VISIBLE);
            if (bean.getVisibility() == 1){ // 1 主页可见  2 广场可见
                tv_visible.setText("主页可见");
            } else {
                tv_visible.setText("广场可见");
            }
        } else {// 非自己动态
            tv_visible.setVisibility(View.GONE);// 不显示
        }

        // Any type other than 1 to 5 changes none of these views, so they keep whatever the
        // recycled holder last showed.
        if (bean.getMomentType() == 1) {// 文字
            llt_voice.setVisibility(View.GONE);
            trendsPicView.setVisibility(View.GONE);
        } else if (bean.getMomentType() == 2) {// 图片
            llt_voice.setVisibility(View.GONE);
            // Pictures appear only for a non-null, non-empty attachment list, laid out with the
            // cell size computed in the constructor.
            if (bean.getMomentAnnex()!=null && bean.getMomentAnnex().size() > 0){
                trendsPicView.setVisibility(View.VISIBLE);
                trendsPicView.bindPics(bean.getMomentAnnex(), itemImageSize,0);
            } else {
                trendsPicView.setVisibility(View.GONE);
            }
        } else if (bean.getMomentType() == 3){// 语音

            trendsPicView.setVisibility(View.GONE);

            llt_voice.setVisibility(View.VISIBLE);
            iv_goto_jiechang.setVisibility(View.GONE);// 结唱
            tv_singer_name.setVisibility(View.GONE);// 歌手

            // Duration is a whole number of seconds, and the prefix resource depends on whether it
            // is a single digit: "7" gives zero_zero_zero + 7 and "42" gives zero_zero + 42. A
            // non-numeric value throws and clears the text, while an empty one leaves the previous
            // text in place.
            try {// 初始化显示录音时长
                if (!TextUtils.isEmpty(bean.getDuration())){// 有时长
                    if (Integer.parseInt(bean.getDuration()) < 10)
                        tv_timer.setText(context.getString(R.string.zero_zero_zero) + Integer.parseInt(bean.getDuration()));
                    else
                        tv_timer.setText(context.getString(R.string.zero_zero) + Integer.parseInt(bean.getDuration()));
                }
            } catch (Exception e){
                tv_timer.setText("");
            }
            // Plain voice items use the wave background and hide the circle area, so they get no
            // circle timer in togglePlay.
            iv_wave.setImageResource(R.drawable.ic_wave_bg);// 设置波浪背景
            rl_sing.setVisibility(View.GONE);
        } else if (bean.getMomentType() == 4 || bean.getMomentType() == 5){// 动态存着的结唱歌曲
            // 显示转圈布局

            trendsPicView.setVisibility(View.GONE);

            // The avatar is requested at 31 dp and rounded with a radius of 15.5 dp, which is half
            // that edge and so yields a circle.
            ImageLoader.loadRound(GlideUtils.resizeImageUrl(bean.getUserAvatar(),DensityUtils.dp2px(31)), iv_center_head, DensityUtils.dp2px(15.5f));

            ((RelativeLayout.LayoutParams) lav_wave.getLayoutParams()).setMargins(DensityUtils.dp2px(50),0,DensityUtils.dp2px(30),0);
            iv_wave.setImageResource(R.drawable.ic_love_words);// 设置波浪背景

            rl_sing.setVisibility(View.VISIBLE);// 显示转圈背景

            // setCompoundDrawables draws nothing for a drawable without bounds, so each icon is
            // first sized to its minimum width and height.
            if (bean.getMomentType() == 4){// 结唱
                // 设置有左侧图标
                Drawable drawable= context.getResources().getDrawable(R.mipmap.ic_trends_jiechang);
                drawable.setBounds(0,0,drawable.getMinimumWidth(),drawable.getMinimumHeight());
                tv_singer_name.setCompoundDrawables(drawable,null,null,null);
            } else {// 情话
                Drawable drawable= context.getResources().getDrawable(R.mipmap.ic_trends_qinghua);
                drawable.setBounds(0,0,drawable.getMinimumWidth(),drawable.getMinimumHeight());
                tv_singer_name.setCompoundDrawables(drawable,null,null,null);
            }

            llt_voice.setVisibility(View.VISIBLE);
            tv_singer_name.setVisibility(View.VISIBLE);

            // Type 4 shows the bean's title, while type 5 always shows the fixed label 讲情话.
            if (bean.getMomentType() == 4)
                tv_singer_name.setText(bean.getTitle());
            else
                tv_singer_name.setText("讲情话");

            try {// 初始化显示录音时长
                if (!TextUtils.isEmpty(bean.getDuration())){// 有时长
                    if (Integer.parseInt(bean.getDuration()) < 10)
                        tv_timer.setText(context.getString(R.string.zero_zero_zero) + Integer.parseInt(bean.getDuration()));
                    else
                        tv_timer.setText(context.getString(R.string.zero_zero) + Integer.parseInt(bean.getDuration()));
                }
            } catch (Exception e){
                tv_timer.setText("");
            }

            // 自己演唱结唱
            if (bean.getUserCode().equals(InfoUtils.getUserCode())){
                iv_goto_jiechang.setVisibility(View.GONE);
            } else {
                iv_goto_jiechang.setVisibility(View.VISIBLE);
                iv_goto_jiechang.setOnClickListener((v) -> {
                    openKeepVoice(lav_wave,position,bean,v);
                });// 跳转结唱
            }
        }

        // 为语音添加tag，当滑动到下一页时仍然可以通过tag找到之前播放的动画view进行中断
        lav_wave.setTag(bean);

        // The holder's own views are passed in so that the timers togglePlay creates update this
        // row.
        rv_play.setOnClickListener((v) -> {
            togglePlay(bean,position,tv_timer,circleView,
                    ivTrendsPlay,lav_wave,v);// 播放
        });

        iv_person_give.setOnClickListener((v) -> {
            onLikeClick(bean,position,v);
        });

        // Returning true consumes the long press, so the click listener on the same view does not
        // also fire.
        collaps_tv.setOnLongClickListener((v) -> {
            return onBodyLongClick(bean,collaps_tv,v);
        });


        // Tapping the body leads to the same comment callback as tapping llt_content.
        collaps_tv.setOnClickListener((v) -> {
            onItemClick(bean,position,v);
        });

        iv_trends_arrow.setOnClickListener((v) -> {
            toggleExpand(bean,collaps_tv,v);
        });


        // A null or empty topic list hides the tag row.
        if (bean.getTopic() != null && bean.getTopic().size() != 0) {// 有话题
            tagLayout.setVisibility(View.VISIBLE);
            tagLayout.setAdapter(new TagAdapter<TrendsBean.TrendsListBean.TopicBean>(bean.getTopic()) {
                @Override
                public View getView(TagView parent, int tagPosition, TrendsBean.TrendsListBean.TopicBean bean) {// 初始化
                    TextView tv = (TextView) inflater.inflate(R.layout.item_tag_person, tagLayout, false);
                    // A "#" is prepended only when it is missing: "music" becomes "#music", and
                    // "#music" stays as it is.
                    tv.setText(bean.getTopicName().startsWith("#")  ? bean.getTopicName() : "#" + bean.getTopicName());
                    return tv;
                }
            });

            tagLayout.setOnTagClickListener((v, position1, parent) -> {
                return onTopicClick(bean,v,position1,parent);
            });
        } else {// 没话题
            tagLayout.setVisibility(View.GONE);
        }

    }

    private void onContentClick(TrendsBean.TrendsListBean bean, int position, View v) {
        // Order matters here: the fast-click guard runs first, then the connectivity check, and
        // the statistics event is reported only when a listener exists.
        if (ClickUtils.isFastClick()) return;
        if (!NetworkUtils.isConnected()) {
            ToastUtils.show(context.getString(R.string.no_network));
            return;
        }
        if (listener != null) {
            trackContentClick(bean);
            listener.onTrendsCommentClick(bean,position);
        }
    }

    private void onShareClick(TrendsBean.TrendsListBean bean, View v) {
        // Sharing requires a non-empty avatar; without one the tap does nothing. Types 4 and 5 use
        // the voice title and description, and the link is DONGTAI_SHAREURL followed by the moment
        // code.
        if (!NetworkUtils.isConnected()) {
            ToastUtils.show(context.getString(R.string.no_network));
            return;
        }
        if(!TextUtils.isEmpty(bean.getUserAvatar())){
            StatisticsUtils.reportClick((NormalStatisticsEvent.transmit_click)
                    .setExtension("other_user_id", bean.getUserCode()));
            String title,desc;
            if (bean.getMomentType()==4||bean.getMomentType()==5){
                title=ShareUtils.VOICE_TITLE;
                desc=ShareUtils.VOICE_DESCRIPTION;
            }else{
                title=ShareUtils.DONGTAI_SHARETILE;
                desc=ShareUtils.DONGTAI_DESCRIPTION;
            }
            // The context must be a BaseActivity for this cast.
            ShareUtils.getInstance((BaseActivity) context).showDialog(title,desc,ShareUtils.DONGTAI_SHAREURL + bean.getMomentCode(),bean.getUserAvatar());
        }
    }

    private void onDeleteClick(TrendsBean.TrendsListBean bean,int position,View v) {
        if (ClickUtils.isFastClick()) return;
        // Deletion takes two steps: this menu, then the confirm dialog in showDeleteConfirm, then
        // deleteTrends. The context must be an Activity.
        dialog = new ConfirmDialog.DialogBuilder((Activity)context).addTextItem(context.getString(R.string.delete), (v2) ->{showDeleteConfirm(bean,position,v2);}).build();
        dialog.show();
    }

    private void showDeleteConfirm(TrendsBean.TrendsListBean bean,int position,View v) {
        if (listener != null){
            dialog.dismiss();
            // Inside the confirm lambda, the parameter named dialog is the confirmation dialog and
            // shadows the field.
            ConfirmDialogBuilder.create(context)
                    .setButtons(context.getString(R.string.sure_delete), context.getString(R.string.i_think))
                    .setMessage(context.getString(R.string.sure_delete_trends))
                    .setOnConfirmListener(dialog -> {deleteTrends(bean,position,dialog);})
                    .show();
        }
    }

    private void deleteTrends(TrendsBean.TrendsListBean bean,int position,Dialog dialog) {
        // The dialog is dismissed before the network check, so it closes whether or not the delete
        // is sent.
        dialog.dismiss();
        if (!NetworkUtils.isConnected()) {
            ToastUtils.show(context.getString(R.string.no_network));
            return;
        }
        // The listener receives the moment code together with the bound position.
        listener.onUserAction(bean.getMomentCode(), position);
    }

    private void showMoreMenu(TrendsBean.TrendsListBean bean, View v) {
        if (ClickUtils.isFastClick()) return;
        // The context must be a PersonalCenterActivity whenever the more button of someone else's
        // moment is tapped.
        dialog = new ConfirmDialog.DialogBuilder((PersonalCenterActivity)context).addTextItem(context.getString(R.string.report), (v2) ->{showReportMenu(bean,v2);}).build();
        dialog.show();
    }

    private void showReportMenu(TrendsBean.TrendsListBean bean, View v) {
        if (listener != null){
            dialog.dismiss();
            ConfirmDialogBuilder.create(context)
                    .setButtons(context.getString(R.string.report_it), context.getString(R.string.i_think))
                    .setMessage(context.getString(R.string.report_bad_content))
                    .setOnConfirmListener(dialog -> {reportTrends(bean,dialog);})
                    .show();
        }
    }

    private void reportTrends(TrendsBean.TrendsListBean bean, Dialog dialog) {
        // A confirmed report is delivered through onTrendsLongClick.
        dialog.dismiss();
        if (NetworkUtils.isConnected())
            listener.onTrendsLongClick(bean);
        else
            ToastUtils.show(context.getString(R.string.no_network));
    }

    private void openKeepVoice(LottieAnimationView lav_wave, int position, TrendsBean.TrendsListBean bean, View v) {
        // All playback is stopped before leaving the screen: the recorder, this row's wave, and
        // the timers of this position and of playingPosition. Calling onFinish after cancel resets
        // the text to the full duration and the circle to zero.
        if (NetworkUtils.isConnected()){
            RecorderManager.getInstance().stopPlay();
            bean.setPlay(false);
            if (lav_wave.isAnimating())
                lav_wave.pauseAnimation();

            if (circleTimers != null && circleTimers.get(position) != null){
                circleTimers.get(position).cancel();
                circleTimers.get(position).onFinish();
            }
            if (textTimers != null && textTimers.get(position) != null){
                textTimers.get(position).cancel();
                textTimers.get(position).onFinish();
            }

            if (circleTimers != null && circleTimers.get(playingPosition) != null){
                circleTimers.get(playingPosition).cancel();
                circleTimers.get(playingPosition).onFinish();
            }
            if (textTimers != null && textTimers.get(playingPosition) != null){
                textTimers.get(playingPosition).cancel();
                textTimers.get(playingPosition).onFinish();
            }

            // The previous item's wave is paused only if it is still attached and animating; its
            // view is found by its bean tag.
            if (playingBean!=null && !playingBean.equals(bean)){// 取消上一个播放
                LottieAnimationView lav = (LottieAnimationView) recyclerView.findViewWithTag(playingBean);
                if (lav!=null && lav.isAnimating()){
                    playingBean.setPlay(false);
                    lav.pauseAnimation();
                }
            }

            Intent intent = new Intent(context,KeepVoiceActivity.class);
            // The index lies in the range from zero up to the length of cardBgResIds, exclusive.
            int resPosition = random.nextInt(VoiceMainActivity.cardBgResIds.length);// 随机唱歌界面背景
            intent.putExtra("CARD_BG_RES",VoiceMainActivity.cardBgResIds[resPosition]);
            intent.putExtra("leadContentCode",bean.getLeadContentCode());

            ((Activity)context).startActivity(intent);
            ((Activity)context).overridePendingTransition(R.anim.push_bottom_in, 0);
        } else {
            ToastUtils.show(context.getString(R.string.no_network));
        }
    }

    private void togglePlay(TrendsBean.TrendsListBean bean,int position, TextView tv_timer, CircleView circleView,
                            ImageView iv_trends_play, LottieAnimationView lav_wave, View v) {

        // The item is rejected before any state changes: when offline, when the duration is empty
        // or not all digits (so "12.5" is refused), or when there is no attachment.
        if (!NetworkUtils.isConnected()){
            ToastUtils.show(context.getString(R.string.no_network));
            return;
        }

        if (TextUtils.isEmpty(bean.getDuration()) || !bean.getDuration().matches("[0-9]*")){// 时长异常
            return;
        }

        if (bean.getMomentAnnex() == null || bean.getMomentAnnex().size() == 0){// 无语音附件
            return;
        }

        // A timer is reused only while it still points at this holder's TextView; after recycling,
        // a new one is built. A duration of "15" gives 15000 ms ticking every 1000 ms.
        TextCountTimer oldTimer = textTimers.get(position);
        if (oldTimer == null || oldTimer.textView != tv_timer){
            if (oldTimer != null)
                oldTimer.cancel();
            TextCountTimer countTimer = new TextCountTimer(tv_timer,Integer.parseInt(bean.getDuration()) * 1000,1000);
            textTimers.put(position,countTimer);
        }
        // 只有4 5 有转圈动画
        CircleCountTimer oldCircleTimer = circleTimers.get(position);
        // The circle timer exists only for types 4 and 5 and ticks every 100 ms, so the progress
        // moves in finer steps than the text.
        if ((bean.getMomentType() == 4 || bean.getMomentType() == 5) && (oldCircleTimer == null || oldCircleTimer.circleView != circleView)){
            if (oldCircleTimer != null)
                oldCircleTimer.cancel();
            CircleCountTimer circleTimer = new CircleCountTimer(circleView, iv_trends_play,Integer.parseInt(bean.getDuration()) * 1000,100);
            circleTimers.put(position,circleTimer);
        }

        // If the previous item's wave is on screen and running, its timers are finished, which
        // resets its display. Otherwise they are only cancelled, which leaves their last text. Its
        // circle timer is found through lastVoicePosition.
        if (playingBean!=null && !playingBean.equals(bean)){// 取消上一个播放
            LottieAnimationView lav = (LottieAnimationView) recyclerView.findViewWithTag(playingBean);
            playingBean.setPlay(false);
            if (lav!=null && lav.isAnimating()){
                lav.pauseAnimation();
                cancelTextTimer(playingPosition);
                if (playingBean.getMomentType() == 4 ||playingBean.getMomentType() == 5)
                    cancelCircleTimer(lastVoicePosition);
            } else {
                if (textTimers.get(playingPosition) != null)
                    textTimers.get(playingPosition).cancel();
                if ((playingBean.getMomentType() == 4 ||playingBean.getMomentType() == 5) && circleTimers.get(lastVoicePosition) != null)
                    circleTimers.get(lastVoicePosition).cancel();
            }
        }
        // 这个bean延留到下次使用
        playingPosition = position;
        playingBean = bean;
        if (bean.getMomentType() == 4 ||bean.getMomentType() == 5){
            lastVoicePosition = position;
        }
        // The bean's play flag decides between start and stop. Starting stops any current recorder
        // playback, then streams the first attachment; the third callback starts the wave and the
        // timers.
        if (!bean.isPlay()){
            bean.setPlay(true);
            RecorderManager.getInstance().stopPlay();
            RecorderManager.getInstance().playFromNet(context, bean.getMomentAnnex().get(0), mp -> {
                onPlayCompleted(lav_wave, bean, iv_trends_play,mp);
            }, s -> {
                onPlaySourceChanged(bean, lav_wave, position, iv_trends_play,s);
            }, () -> {
                resetPlayback(lav_wave, position, bean, iv_trends_play);
            });
        } else {// 取消该播放
            // Stopping resets the timers only when the wave is animating; the play icon is
            // switched back only for types 4 and 5.
            bean.setPlay(false);
            RecorderManager.getInstance().stopPlay();
            if (lav_wave.isAnimating()){
                cancelTextTimer(position);
                if (bean.getMomentType() == 4 ||bean.getMomentType() == 5){
                    cancelCircleTimer(position);
                    iv_trends_play.setImageResource(R.mipmap.ic_trends_stop);
                }
                lav_wave.pauseAnimation();
            }
        }
    }

    private static void onPlayCompleted(LottieAnimationView lav_wave, TrendsBean.TrendsListBean bean, ImageView iv_trends_play,MediaPlayer mp) {
        // When playback completes, the flag is cleared and the icon is reset only if the wave is
        // still running; the timers are left to run out on their own.
        if (lav_wave.isAnimating()){
            bean.setPlay(false);
            lav_wave.pauseAnimation();
            iv_trends_play.setImageResource(R.mipmap.ic_trends_stop);
        }
    }

    private void onPlaySourceChanged(TrendsBean.TrendsListBean bean,LottieAnimationView lav_wave,int position,ImageView iv_trends_play,String s) {
        // When the source string from RecorderManager is not this bean's first attachment, this
        // row's playback is stopped and reset in the same way as a manual stop.
        if (!TextUtils.equals(bean.getMomentAnnex().get(0), s)){
            bean.setPlay(false);
            RecorderManager.getInstance().stopPlay();
            if (lav_wave.isAnimating()){
                lav_wave.pauseAnimation();
                cancelTextTimer(position);
                if (bean.getMomentType() == 4 ||bean.getMomentType() == 5){
                    cancelCircleTimer(position);
                    iv_trends_play.setImageResource(R.mipmap.ic_trends_stop);
                }
            }
        }
    }

    private void resetPlayback(LottieAnimationView lav_wave,int position,TrendsBean.TrendsListBean bean,ImageView iv_trends_play) {
        // This relies on togglePlay having stored a text timer at this position before it called
        // playFromNet.
        lav_wave.playAnimation();
        textTimers.get(position).start();
        if (bean.getMomentType() == 4 ||bean.getMomentType() == 5){
            if (circleTimers.get(position) != null )
                circleTimers.get(position).start();
            iv_trends_play.setImageResource(R.mipmap.ic_trends_play);
        }
    }

    private void onLikeClick(TrendsBean.TrendsListBean bean,int position,View v) {
        if (ClickUtils.isFastClick()) return;
        if (!NetworkUtils.isConnected()) {
            ToastUtils.show(context.getString(R.string.no_network));
            return;
        }
        if (listener != null){
            // The current like flag is passed on, so the listener decides whether the action likes
            // or unlikes.
            StatisticsUtils.reportClick((NormalStatisticsEvent.like_click)
                    .setExtension("other_user_id", bean.getUserCode()));
            listener.onImageAction(bean.getIsGiveUp(),bean.getMomentCode(),position);
        }
    }

    private boolean onBodyLongClick(TrendsBean.TrendsListBean bean,CollapsibleTextView collaps_tv,View v) {
        final ContextMenuDialog dialog= new ContextMenuDialog(context);
        // Of the three callbacks, only copy has behaviour; it places the body on the clipboard as
        // plain text labelled "copyText".
        dialog.setMenuItems(new int[]{1});
        dialog.setCallback(new ContextMenuDialog.ContextMenuCallback() {
            @Override
            public void onRecall() {

            }

            @Override
            public void onCopy() {
                ClipboardManager cm = (ClipboardManager) context.getSystemService(Context.CLIPBOARD_SERVICE);
                ClipData mClipData = ClipData.newPlainText("copyText", bean.getMomentBody());
                cm.setPrimaryClip(mClipData);
                ToastUtils.show("复制成功");
            }

            @Override
            public void onDelete() {

            }
        });
        dialog.show(collaps_tv);
        return true;
    }

    // 动态内容
    private void onItemClick(TrendsBean.TrendsListBean bean,int position,View v) {
        // This leads to the same callback as onContentClick, with the same fast-click and network
        // checks.
        if (ClickUtils.isFastClick()) return;
        if (NetworkUtils.isConnected()){
            if (listener != null) {
                trackContentClick(bean);
                listener.onTrendsCommentClick(bean,position);
            }
        } else {
            ToastUtils.show(context.getString(R.string.no_network));
        }
    }

    // 展开 收起 箭头
    private static void toggleExpand(TrendsBean.TrendsListBean bean,CollapsibleTextView collaps_tv,View v) {
        if (ClickUtils.isFastClick()) return;
        // The flag is flipped first so that the view and the bean agree, and the collapsible view
        // is then told the new state.
        bean.setExpanded(!bean.isExpanded());
        collaps_tv.setChanged(bean.isExpanded());
    }

    // 话题
    private boolean onTopicClick(TrendsBean.TrendsListBean bean,View v, int position1, TagView parent) {
        if (ClickUtils.isFastClick()) return false;
        if (NetworkUtils.isConnected()){
            // A null topic at the tapped index aborts the tap. A recommended topic ("1") opens
            // TagListActivity; any other topic is sent to the TagDetailActivity route with the
            // topic under "bean". Every path returns false.
            if ((bean.getTopic().get(position1)) == null){
                return false;
            }

            StatisticsUtils.reportClick((NormalStatisticsEvent.topic_click)
                    .setExtension("content_id", bean.getMomentCode(),
                            "current_topic_id", bean.getTopic().get(position1).getTopicCode(),
                            "current_topic_name", bean.getTopic().get(position1).getTopicName(),
                            "other_user_id", bean.getUserCode()));

            if ("1".equals(bean.getTopic().get(position1).getIsRecommend())) {
                TagListActivity.start((Activity) context, bean.getTopic().get(position1));
            } else {
                Bundle bundle = new Bundle();
                bundle.putSerializable("bean", bean.getTopic().get(position1));
                ((BaseAppActivity) context).startActivity("/trends/TagDetailActivity", null, bundle);
            }
        } else {
            ToastUtils.show(context.getString(R.string.no_network));
        }
        return false;
    }

    /**
     * 动态文字计时器
     */
    class TextCountTimer extends SafeCountDownTimer {
        /**
         * It shows the remaining seconds in the same prefix format as bindViewHolder uses.
         */
        private TextView textView;
        private long duration;

        private TextCountTimer(TextView textView,long millisInFuture, long countDownInterval) {
            super(millisInFuture, countDownInterval);
            this.textView = textView;
            this.duration = millisInFuture;
        }

        @Override
        public void onTick(long millisUntilFinished) {
            // Rounding to the nearest second picks the prefix: 9400 ms shows zero_zero_zero + 9,
            // while 9600 ms rounds to 10 and shows zero_zero + 10.
            long time = Math.round((double)millisUntilFinished / 1000);
            if (time < 10)
                textView.setText(context.getString(R.string.zero_zero_zero) + time);
            else
                textView.setText(context.getString(R.string.zero_zero) + time);
        }

        @Override
        public void onFinish() {
            // Finishing restores the full length, so a 15000 ms timer shows zero_zero + 15 again.
            if (duration < 10000)
                textView.setText( context.getString(R.string.zero_zero_zero) + duration / 1000);
            else
                textView.setText( context.getString(R.string.zero_zero) + duration / 1000);
        }
    }

    /**
     * 动态转圈计时器
     */
    class CircleCountTimer extends SafeCountDownTimer {
        /**
         * It fills the CircleView as the playback proceeds and switches the play icon back when
         * done.
         */
        private CircleView circleView;
        private long duration;
        private ImageView imageView;
        private CircleCountTimer(CircleView circleView, ImageView imageView,long millisInFuture, long countDownInterval) {
            super(millisInFuture, countDownInterval);
            this.circleView = circleView;
            this.duration = millisInFuture;
            this.imageView = imageView;
        }

        @Override
        public void onTick(long millisUntilFinished) {
            // Progress counts elapsed tenths of a second: with a duration of 15000 there are 150
            // steps, and 6000 ms left gives 60, so (150 - 60) / 150 = 0.6.
            long progress = Math.round((double)millisUntilFinished / 100);
            circleView.setProgress((float)(duration / 100 - progress) / (float) (duration / 100));
        }

        @Override
        public void onFinish() {
            // On finish the circle is emptied and the stop icon is shown, also when onFinish is
            // called by hand after cancel.
            circleView.setProgress(0f);
            imageView.setImageResource(R.mipmap.ic_trends_stop);
        }
    }

    private void cancelTextTimer(int index) {
        // Cancels the timer and then calls onFinish so the text returns to the full duration; a
        // position with no timer is ignored.
        if (textTimers == null) return;
        if (textTimers.get(index) != null){
            textTimers.get(index).cancel();
            textTimers.get(index).onFinish();
        }
    }

    private void cancelCircleTimer(int index) {
        // Same rule as cancelTextTimer, resetting the circle to zero and the icon to stop.
        if (circleTimers == null) return;
        if (circleTimers.get(index) != null) {
            circleTimers.get(index).cancel();
            circleTimers.get(index).onFinish();
        }
    }

    //统计话题列表内容
    private void trackContentClick(TrendsBean.TrendsListBean bean) {
        // The topic JSON from the bean is extended with the content and user ids; a JSONException
        // is only logged, and the event is still reported.
        if (bean == null) return;
        JSONObject json = bean.getTopicsJOSNString();
        try {
            json.put("content_id", bean.getMomentCode());
            json.put("other_user_id", bean.getUserCode());
        } catch (JSONException e) {
            e.printStackTrace();
        }
        StatisticsUtils.reportClick(NormalStatisticsEvent.
                content_click.setExtension(json));
    }

    public void releaseTimers() {
        // Every timer is cancelled and reset before both arrays are cleared, and both positions go
        // back to -1; playingBean and each bean's play flag are left as they are.
        if (textTimers != null && textTimers.size() > 0){
            for (int i = 0; i < textTimers.size(); i++) {
                TextCountTimer timer = textTimers.get(textTimers.keyAt(i));
                timer.cancel();
                timer.onFinish();
            }
            textTimers.clear();
        }

        if (circleTimers != null && circleTimers.size() > 0) {
            for (int j = 0; j < circleTimers.size(); j++) {
                CircleCountTimer timer = circleTimers.get(circleTimers.keyAt(j));
                timer.cancel();
                timer.onFinish();
            }
            circleTimers.clear();
        }
        lastVoicePosition = -1;
        playingPosition = -1;
    }
}
