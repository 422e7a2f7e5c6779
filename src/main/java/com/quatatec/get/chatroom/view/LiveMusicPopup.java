/*
 * Shows a popup that plays background music from a list through the MediaEngine audio-mixing API,
 * with play/pause, loop-mode, mute and volume controls and a drag-to-reorder edit mode. The caller
 * supplies the tracks through setMusicList, which marks the track whose path matches the engine's
 * current music path. Tapping a row records its path in mCurrentMusicPath and starts or resumes
 * mixing. A main-looper Handler then polls the engine every 100 ms to refresh the progress bar and
 * time labels. The engine's finish callback, registered only while the popup is shown, stores the
 * finished path and schedules a list refresh.
 */
package com.quatatec.get.chatroom.view;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.support.constraint.ConstraintLayout;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.SeekBar;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.chad.library.adapter.base.BaseItemDraggableAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.chad.library.adapter.base.callback.ItemDragAndSwipeCallback;
import com.chad.library.adapter.base.listener.OnItemDragListener;
import com.common.im.model.LiveMusicCacheEntity;
import com.quatatec.get.chatroom.widget.RangeSeekBarView;
import com.quatatec.get.live.activity.LocalMusicSelectActivity;
import com.quatatec.get.live.util.WrapContentLinearLayoutManager;
import com.quatatec.getting.R;
import com.quatatec.mediaEngine.MediaEngine;
import com.quatatec.mediaEngine.bean.MediaInfo;
import com.quatatec.mediaEngine.bean.MediaMusicInfo;
import com.quatatec.mediaEngine.wrapper.WrapperMediaInfoChangeListener;

import java.util.ArrayList;
import java.util.List;

import app.chat.BasePopup;
import android.support.v7.widget.helper.ItemTouchHelper;
import app.chat.ToastUtils;

/**
 * 直播 音乐播放
 */
public class LiveMusicPopup extends BasePopup {

    private static final String TAG = "CustomMusicPopupView";
    /**
     * Static, so the chosen mode persists across popup instances. It cycles through the three
     * constants below, starting at LOOP_LIST.
     */
    public static int mLoopMode = 101;
    public static final int LOOP_LIST = 101;
    public static final int LOOP_SINGLE = 102;
    public static final int LOOP_RANDOM = 103;
    @BindView(R.id.sb_live_music_volume)
    RangeSeekBarView sbLiveMusicVolume;
    @BindView(R.id.iv_setVocMin)
    ImageView ivSetVocMin;
    @BindView(R.id.iv_musicPlay)
    ImageView ivMusicPlay;
    @BindView(R.id.list)
    RecyclerView list;
    @BindView(R.id.tv_title)
    TextView tvTitle;
    @BindView(R.id.iv_add_music)
    ImageView ivAddMusic;
    @BindView(R.id.iv_setLoopMode)
    ImageView ivSetLoopMode;
    @BindView(R.id.iv_setVocMax)
    ImageView ivSetVocMax;
    @BindView(R.id.cl_music_control)
    ConstraintLayout clMusicControl;
    @BindView(R.id.pb_progressbar)
    ProgressBar pbProgressbar;
    @BindView(R.id.tv_start_time)
    TextView mStartTime;
    @BindView(R.id.tv_end_time)
    TextView mEndTime;
    @BindView(R.id.iv_more)
    ImageView mIvMore;

    /**
     * Backing list for the adapter. setMusicList replaces both this reference and the adapter's
     * data.
     */
    List<LiveMusicCacheEntity> mMusicData = new ArrayList<>();
    /**
     * Path of the track treated as current. Playback, the delete check and the polling loop all
     * key off it. Null or empty means no track is chosen.
     */
    String mCurrentMusicPath;
    private BaseItemDraggableAdapter mAdapter;
    /**
     * Handler message codes: WAIT_MUSIC drives the repeating progress poll, and WAIT_NOTIFY (607)
     * triggers one list refresh.
     */
    int WAIT_MUSIC = 606;
    private int WAIT_NOTIFY = WAIT_MUSIC + 1;
    /**
     * True while the list is in edit mode. Rows then show delete and drag handles and hide the
     * play icon and duration.
     */
    boolean mDrag = false;

    /**
     * Bound to the main looper so the view updates inside handleMessage run on the UI thread,
     * whichever thread posts the message.
     */
    Handler mHandler = new Handler(Looper.getMainLooper()) {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            // The engine's track duration in milliseconds. While it is 0, the WAIT_MUSIC branch is
            // skipped and the poll stops rescheduling itself.
            int sum = MediaEngine.getInstance().getAudioMixingDuration();
            // The poll runs only while a current path exists. The progress bar is advanced only
            // when isPlaying reports the position has not reached the end, but the time labels are
            // refreshed either way.
            if (msg.what == WAIT_MUSIC && !TextUtils.isEmpty(mCurrentMusicPath) && sum != 0) {
                if (isPlaying()) {
                    pbProgressbar.setMax(sum);
                    pbProgressbar.setProgress(MediaEngine.getInstance().getAudioMixingCurrentPosition());
                }
                mStartTime.setTextColor(getContext().getResources().getColor(R.color.color_333333));
                mStartTime.setText(formatTime(MediaEngine.getInstance().getAudioMixingCurrentPosition()));
                mEndTime.setTextColor(getContext().getResources().getColor(R.color.color_333333));
                mEndTime.setText(formatTime(sum));
                // Re-posts itself, so once started the poll repeats every 100 ms until a
                // removeMessages call or one of the guards above stops it.
                sendEmptyMessageDelayed(WAIT_MUSIC, 100);
            } else if (msg.what == WAIT_NOTIFY && mAdapter != null) {
                mAdapter.notifyDataSetChanged();
            }
        }
    };

    private RecyclerView mList;
    private ItemTouchHelper mItemTouchHelper;


    public LiveMusicPopup(Context context) {
        super(context);

        // Binds the @BindView fields and @OnClick handler to the content view created by
        // onCreateContentView. This must happen before any of those views are touched below.
        ButterKnife.bind(this, this.getContentView());
        mList = (RecyclerView) findViewById(R.id.list);

        // Starts the play button in its selected (playing) state when the engine's music play
        // status is 1.
        if (MediaEngine.getInstance().getRtcInfo().getMediaMusicInfo().getPlayStatus() == 1) {
            ivMusicPlay.setSelected(true);
        }

        mList.setLayoutManager(new WrapContentLinearLayoutManager(getContext()));
        // Rows come from item_bgm_music. The adapter initially wraps mMusicData.
        mAdapter = new BaseItemDraggableAdapter<LiveMusicCacheEntity, BaseViewHolder>(R.layout.item_bgm_music, mMusicData) {
            @Override
            protected void convert(BaseViewHolder holder, LiveMusicCacheEntity item) {
                // The index is captured at bind time and stored on the entity. The delete handler
                // below compares against this captured value.
                final int index = getData().indexOf(item);
                item.setIndex(index);
                holder.setText(R.id.tv_position, (getData().indexOf(item) + 1) + "");
                holder.setText(R.id.tv_bgm_name, item.getDisplayName());
                holder.setText(R.id.tv_time, formatTime(item.getDuration()));

                // The selected row is highlighted and swaps its number for a play icon. In edit
                // mode both the icon and the duration are hidden for every row.
                if (item.isSelect) {
                    holder.setTextColor(R.id.tv_bgm_name, mContext.getResources().getColor(R.color.color_FF2F31));
                    holder.setVisible(R.id.tv_position, false);
                    if (mDrag) {
                        holder.setVisible(R.id.iv_position_play, false);
                        holder.setVisible(R.id.tv_time, false);
                    } else {
                        holder.setVisible(R.id.iv_position_play, true);
                        holder.setVisible(R.id.tv_time, true);
                    }
                } else {
                    holder.setTextColor(R.id.tv_bgm_name, mContext.getResources().getColor(R.color.color_333333));
                    holder.setVisible(R.id.tv_position, true);
                    if (mDrag) {
                        holder.setVisible(R.id.iv_position_play, false);
                        holder.setVisible(R.id.tv_time, false);
                    } else {
                        holder.setVisible(R.id.iv_position_play, false);
                        holder.setVisible(R.id.tv_time, true);
                    }
                }

                if (mDrag) {
                    holder.setVisible(R.id.iv_del, true);
                    holder.setVisible(R.id.iv_drag, true);
                } else {
                    holder.setVisible(R.id.iv_del, false);
                    holder.setVisible(R.id.iv_drag, false);
                }
                // Deleting works like this: find the row index of the current track, remove this
                // item, and reset playback only if the removed row was the current one. For
                // example, if the current track sits at index 2 and the row bound at index 2 is
                // deleted, mixing stops and the labels return to 00:00.
                holder.getView(R.id.iv_del).setOnClickListener(view -> {
                    LiveMusicCacheEntity bean = pickPathList(mCurrentMusicPath);
                    int music = getAdapter().getData().indexOf(bean);
                    getAdapter().getData().remove(item);
                    if (music == index) {
                        mCurrentMusicPath = null;
                        ivMusicPlay.setSelected(false);
                        MediaEngine.getInstance().stopAudioMixing();
                        mHandler.removeMessages(WAIT_MUSIC);
                        mStartTime.setTextColor(getContext().getResources().getColor(com.common.im.R.color.color_AEB0B3));
                        mStartTime.setText("00:00");
                        mEndTime.setTextColor(getContext().getResources().getColor(com.common.im.R.color.color_AEB0B3));
                        mEndTime.setText("00:00");
                        pbProgressbar.setProgress(0);
                    }
                    getAdapter().notifyDataSetChanged();
                });

                //设置拖拽监听
                holder.itemView.setOnLongClickListener(new View.OnLongClickListener() {
                    @Override
                    public boolean onLongClick(View view) {
                        // A long press on any row enters edit mode. Returning true consumes the
                        // event.
                        checkDragStatue(true);
                        return true;
                    }
                });
            }

            /**
             * 根据播放地址查找列表中的音乐
             */
            private LiveMusicCacheEntity pickPathList(String path) {
                // Returns the first non-null entry whose path equals the given path, or null when
                // none matches, including when the path is null and no entry has a null path.
                List<LiveMusicCacheEntity> list = getAdapter().getData();
                for (LiveMusicCacheEntity bean : list) {
                    if (bean == null || !TextUtils.equals(bean.getPath(), path))
                        continue;
                    return bean;
                }
                return null;
            }

        };

        mAdapter.setOnItemDragListener(new OnItemDragListener() {
            @Override
            public void onItemDragStart(RecyclerView.ViewHolder viewHolder, int pos) {

            }

            @Override
            public void onItemDragMoving(RecyclerView.ViewHolder source, int from, RecyclerView.ViewHolder target, int to) {

            }

            @Override
            public void onItemDragEnd(RecyclerView.ViewHolder viewHolder, int pos) {
                // The refresh is posted rather than run immediately, so the data-set change
                // happens after the drag gesture's own callback finishes.
                new Handler().post(new Runnable() {
                    @Override
                    public void run() {
                        mAdapter.notifyDataSetChanged();
                    }
                });
            }
        });
        ItemDragAndSwipeCallback itemDragAndSwipeCallback = new ItemDragAndSwipeCallback(mAdapter);
        // Drag handling is wired to the list, but enableDragItem in checkDragStatue decides when
        // rows can actually be dragged. The move flags set just below are 3, which is
        // ItemTouchHelper UP (1) combined with DOWN (2), so rows move vertically only.
        mItemTouchHelper = new ItemTouchHelper(itemDragAndSwipeCallback);
        mItemTouchHelper.attachToRecyclerView(list);
        // 上下拖拽
        itemDragAndSwipeCallback.setDragMoveFlags(3);

        // In edit mode a tap only leaves edit mode; otherwise it marks the play button as playing
        // and plays the tapped row.
        mAdapter.setOnItemClickListener((adapter, view, position) -> {
            if (mDrag) {
                checkDragStatue(false);
            } else {
                ivMusicPlay.setSelected(true);
                onClickPosition(position);
            }
        });
        mList.setAdapter(mAdapter);
        sbLiveMusicVolume.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {
            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {
                int value = sbLiveMusicVolume.getValue();
                // A drag that ends at progress 0 shows the mute icon as selected. Any other value
                // clears it.
                if (sbLiveMusicVolume.getProgress() > 0) {
                    ivSetVocMin.setSelected(false);
                } else {
                    ivSetVocMin.setSelected(true);
                }
                // The seek bar's progress is passed straight to the engine as the mixing volume.
                MediaEngine.getInstance().adjustAudioMixingVolume(sbLiveMusicVolume.getProgress());
            }
        });
        if (mList != null) {
            mList.getAdapter().notifyDataSetChanged();
        }
        // Passing true syncs the loop icon with the static mode without showing a toast.
        setLoopMode(true);

    }

    @Override
    public View onCreateContentView() {
        return createPopupById(R.layout.dialog_fragment_music);
    }

    /**
     * 检查拖拽状态
     */
    final void checkDragStatue(boolean drag) {
        // Passing the ItemTouchHelper enables dragging, and passing null disables it. The redraw
        // then shows or hides the handles for every row.
        mDrag = drag;
        if (mDrag) {
            mAdapter.enableDragItem(mItemTouchHelper);
        } else {
            mAdapter.enableDragItem(null);
        }
        mAdapter.notifyDataSetChanged();
    }

    /**
     * 通过点击进去的下标播放音乐
     *
     * @param position 当前播放的下标
     */
    private void onClickPosition(int position) {
        // An empty or null list is a no-op, so nothing is started and no poll is scheduled.
        List<LiveMusicCacheEntity> list = mAdapter.getData();
        if (list == null || list.size() == 0) {
            return;
        }
        // Position -1 comes from the play button. It selects track 0 only when no track is
        // current; otherwise it replays mCurrentMusicPath.
        if (position == -1) {
            //播放0：号歌曲
            if (TextUtils.isEmpty(mCurrentMusicPath))
                getBean(0, list);
        } else {
            //播放选择的歌曲
            getBean(position, list);
        }
        //设置播放数据
        MediaMusicInfo mediaMusicInfo = getMusicInfo();
        // If the engine already holds the same path, mixing resumes when isPlaying says playback
        // has not reached the end. Otherwise the track restarts from the beginning with
        // startAudioMixing.
        if (mediaMusicInfo != null && TextUtils.equals(mCurrentMusicPath, mediaMusicInfo.getPath())) {
            if (isPlaying()) {
                MediaEngine.getInstance().resumeAudioMixing();
            } else {
                //如果以播放结束了,获取当前音量播放
                MediaEngine.getInstance().startAudioMixing(mCurrentMusicPath, 0);
            }
        } else {
            //如果以播放结束了,获取当前音量播放
            MediaEngine.getInstance().startAudioMixing(mCurrentMusicPath, 0);

        }

        // Reapplies the seek bar volume after each start or resume, so a mute or volume change
        // made earlier carries over.
        MediaEngine.getInstance().adjustAudioMixingVolume(sbLiveMusicVolume.getProgress());

        // Records the new path on the engine's music info. setMusicList reads this value later to
        // restore the selection.
        if (mediaMusicInfo != null) {
            mediaMusicInfo.setPath(mCurrentMusicPath);
        }

        //播放进度, 测试是否正在播放
        mHandler.removeMessages(WAIT_MUSIC);
        // Restarts the progress poll after a 500 ms delay. Clearing pending WAIT_MUSIC messages
        // first keeps only one poll chain running.
        mHandler.sendEmptyMessageDelayed(WAIT_MUSIC, 500);
    }

    /**
     * 获取音乐播放器控制信息
     *
     * @return MediaMusicInfo 音乐播放信息
     */
    private MediaMusicInfo getMusicInfo() {
        //设置播放数据
        MediaInfo rtcInfo = MediaEngine.getInstance().getRtcInfo();
        // Returns the engine's music info only while the RTC stream is open; otherwise it returns
        // null.
        if (rtcInfo.isOpenStream()) {
            MediaMusicInfo mediaMusicInfo = MediaEngine.getInstance().getRtcInfo().getMediaMusicInfo();
            if (mediaMusicInfo != null) return mediaMusicInfo;
        }
        return null;
    }

    /**
     * 通过下标获取需要播放的实体类,  主要获取播放地址
     *
     * @param position 下标
     * @param list     音乐数据集合
     */
    private void getBean(int position, List<LiveMusicCacheEntity> list) {
        // Sets the current path from the chosen index, which must be within the list's bounds. The
        // loop then leaves exactly that one entry selected.
        mCurrentMusicPath = list.get(position).getPath();
        // 列表赋值选择哪一个
        for (int i = 0; i < list.size(); i++) {
            LiveMusicCacheEntity mediaBean = list.get(i);
            if (i == position) {
                mediaBean.isSelect = true;
            } else if (mediaBean.isSelect) {
                mediaBean.isSelect = false;
            }
            mAdapter.notifyDataSetChanged();
        }
    }

    /**
     * 判断音乐是否在播放
     */
    private boolean isPlaying() {
        // Both values are truncated to whole seconds before comparison. For example, a duration of
        // 180500 ms and a position of 180200 ms both become 180, so the track counts as not
        // playing.
        int sum = MediaEngine.getInstance().getAudioMixingDuration() / 1000;    //总的毫秒值   /    1000
        int cnf = MediaEngine.getInstance().getAudioMixingCurrentPosition() / 1000;   //当前进度
        return cnf >= 0 && sum != cnf;
    }


    @Override
    public void showPopupWindow() {
        super.showPopupWindow();
        // The finish listener is registered only while the popup is visible and is removed again
        // in dismiss.
        MediaEngine.getInstance().registerMediaInfoChangeListener(mOnMusicPlayFinish);
    }

    @Override
    public void dismiss() {
        // Stops the progress poll before dismissing. A queued WAIT_NOTIFY is not removed here.
        mHandler.removeMessages(WAIT_MUSIC);
        MediaEngine.getInstance().unRegisterMediaInfoChangeListener(mOnMusicPlayFinish);
        super.dismiss();
    }

    /**
     * 设置当前播放方式
     *
     * @param notTips 是否弹出Toast
     */
    private void setLoopMode(boolean notTips) {
        // Only changes the icon and, unless notTips is true, shows a toast. Any value outside the
        // three constants changes nothing.
        switch (mLoopMode) {
            case LOOP_LIST:
                ivSetLoopMode.setImageResource(R.mipmap.icon_live_music_list_loop);
                if (!notTips) {
                    ToastUtils.show("列表循环");
                }
                break;
            case LOOP_SINGLE:
                ivSetLoopMode.setImageResource(R.mipmap.icon_live_music_single_loop);
                if (!notTips) {
                    ToastUtils.show("单曲循环");
                }
                break;
            case LOOP_RANDOM:
                ivSetLoopMode.setImageResource(R.mipmap.icon_live_music_random_loop);
                if (!notTips) {
                    ToastUtils.show("随机播放");
                }
                break;
        }
    }


    /**
     * 毫秒值转为 M:S 格式
     *
     * @return M：S 格式
     */
    public String formatTime(int mSec) {
        // Formats as minutes:two-digit seconds, with minutes not padded. For example, 65000 gives
        // "1:05" and 600000 gives "10:00"; sub-second remainders are dropped.
        int sec = (mSec / 1000) % 60;
        if (sec < 10) {
            return (mSec / 1000) / 60 + ":0" + sec;
        }
        return (mSec / 1000) / 60 + ":" + sec;
    }


    /**
     * 设置音乐列表
     */
    public LiveMusicPopup setMusicList(List<LiveMusicCacheEntity> list) {
        // Syncs the play button with the engine's play status, because this can be called on an
        // already-built popup.
        if (ivMusicPlay != null) {
            if (MediaEngine.getInstance().getRtcInfo().getMediaMusicInfo().getPlayStatus() == 1) {
                ivMusicPlay.setSelected(true);
            } else {
                ivMusicPlay.setSelected(false);
            }
        }
        // The incoming list replaces the current data, so selections are marked on the caller's
        // own entity objects.
        mMusicData = list;
        MediaInfo rtcInfo = MediaEngine.getInstance().getRtcInfo();
        // The engine's remembered music path becomes the current path, so reopening the popup
        // highlights the track that is already mixing.
        if (rtcInfo != null && rtcInfo.getMediaMusicInfo() != null) {
            mCurrentMusicPath = rtcInfo.getMediaMusicInfo().getPath();
        }
        // Only the first entry with a matching path is marked selected. Existing isSelect flags on
        // other entries are left as they are.
        if (mMusicData != null && mCurrentMusicPath != null) {
            for (LiveMusicCacheEntity bean : mMusicData) {
                if (TextUtils.equals(mCurrentMusicPath, bean.getPath())) {
                    bean.isSelect = true;
                    break;
                }
            }
        }
        // The adapter exists once the constructor has run. setNewData points it at the new list.
        if (mAdapter != null) {
            mAdapter.setNewData(mMusicData);
            mAdapter.notifyDataSetChanged();
        }

        //播放进度, 测试是否正在播放
        mHandler.removeMessages(WAIT_MUSIC);
        // Starts the progress poll, which stays idle until a current path and a non-zero duration
        // exist.
        mHandler.sendEmptyMessageDelayed(WAIT_MUSIC, 500);
        return this;
    }


    @OnClick({R.id.iv_musicPlay, R.id.iv_setLoopMode,
            R.id.iv_setVocMin, R.id.iv_add_music, R.id.iv_more})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.iv_musicPlay:
                // With no tracks, the play button is forced back to unselected and nothing is
                // played.
                if (mMusicData == null || mMusicData.size() == 0) {
                    ivMusicPlay.setSelected(false);
                    return;
                }
                // The selected state means playing: a tap pauses and stops polling, while an
                // unselected tap plays and leaves edit mode. The toggle below then flips the
                // state.
                if (ivMusicPlay.isSelected()) {
                    MediaEngine.getInstance().pauseAudioMixing();
                    mHandler.removeMessages(WAIT_MUSIC);
                } else {
                    onClickPosition(-1);
                    checkDragStatue(false);
                }
                // After onClickPosition has already selected the button, this toggle leaves it
                // selected when playback starts.
                ivMusicPlay.setSelected(!ivMusicPlay.isSelected());
                break;
            case R.id.iv_setLoopMode:
                // Wraps the mode: 103 is set to 100, and the increment makes it 101 (LOOP_LIST).
                // Otherwise 101 goes to 102 and 102 goes to 103.
                if (mLoopMode == LOOP_RANDOM) {
                    mLoopMode = LOOP_LIST - 1;
                }
                mLoopMode++;
                setLoopMode(false);
                break;
            //静音
            case R.id.iv_setVocMin:
                // Unmuting restores the volume saved in the view tag. If no Integer tag exists,
                // only the icon changes.
                if (ivSetVocMin.isSelected()) {
                    ivSetVocMin.setSelected(false);
                    if (sbLiveMusicVolume.getTag() instanceof Integer) {
                        sbLiveMusicVolume.setProgress((Integer) sbLiveMusicVolume.getTag());
                        MediaEngine.getInstance().adjustAudioMixingVolume((Integer) sbLiveMusicVolume.getTag());
                    }
                } else {
                    //设置为0
                    ivSetVocMin.setSelected(true);
                    // Saves the current progress in the tag before muting. For example, at 60 the
                    // tag becomes 60 and the volume goes to 0, and a later unmute restores 60.
                    sbLiveMusicVolume.setTag(sbLiveMusicVolume.getProgress());
                    sbLiveMusicVolume.setProgress(0);
                    MediaEngine.getInstance().adjustAudioMixingVolume(0);
                }
                break;
            //添加音乐
            case R.id.iv_add_music:
                // Opens the track picker screen. The popup itself does not add anything to the
                // list here.
                LocalMusicSelectActivity.start(getContext());
                break;
            case R.id.iv_more:
                // Toggles edit mode on or off.
                checkDragStatue(!mDrag);
                break;
            default:
                break;
        }
    }

    public BaseItemDraggableAdapter getAdapter() {
        return mAdapter;
    }

    /**
     * 恢复发送handler
     */
    public void sendHandler() {
        // Restarts polling after 500 ms, clearing any pending poll first so only one chain exists.
        if (mHandler == null) {
            return;
        }
        mHandler.removeMessages(WAIT_MUSIC);
        mHandler.sendEmptyMessageDelayed(WAIT_MUSIC, 500);
    }

    public void removeHandler() {
        // Stops progress polling without touching playback.
        mHandler.removeMessages(WAIT_MUSIC);
    }

    /**
     * Receives the engine's finished-track callback while the popup is shown.
     */
    private WrapperMediaInfoChangeListener mOnMusicPlayFinish = new WrapperMediaInfoChangeListener() {
        @Override
        public void onAudioMixingFinished(String path) {
            //记录播放结束的音乐地址并刷新列表
            mCurrentMusicPath = path;
            // Only the list is refreshed here, after 100 ms. The loop mode is not consulted in
            // this callback.
            mHandler.sendEmptyMessageDelayed(WAIT_NOTIFY, 100);
        }

    };
}
