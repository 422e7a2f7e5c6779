/*
 * Implements press-and-hold voice recording capped at thirty seconds. A long press on the button
 * checks audio and storage permissions, then starts the recorder, the chronometer and a 50 ms
 * handler loop; from then on mRecording lets the touch listener follow the finger. The chronometer
 * tick updates the seconds label and stops at the cap, while the handler loop drives the donut
 * progress in milliseconds. Lifting the finger either cancels or stops. A finished recording is
 * handed to the host activity, which must implement Record, with its path and whole-second length.
 */
package com.quatatec.get.chat.plugins.voice;

import io.reactivex.functions.Consumer;
import android.Manifest;
import android.annotation.SuppressLint;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.os.SystemClock;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v4.content.ContextCompat;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Chronometer;
import android.widget.ImageView;
import android.widget.TextView;

import com.github.lzyzsd.circleprogress.DonutProgress;
import com.quatatec.get.chat.plugins.contract.Record;
import com.quatatec.get.utils.CommonUtils;
import com.quatatec.get.utils.RecorderManager;
import com.quatatec.getting.R;

import java.io.File;
import java.util.concurrent.TimeUnit;

import app.chat.EventBus;
import app.chat.EventMessage;
import app.chat.FileUtil;
import app.chat.PermissionChecker;
import app.chat.ToastUtils;

/**
 * @describe： 录音
 */

public class VoiceFragment extends Fragment {

    private TextView mText;
    private ImageView mIvBtn;
    private DonutProgress mProgressView;
    private View mDeleteBtn;
    private Chronometer mChronometer;
    private File mFileParent;
    private RecorderManager mRecorderManager;
    /**
     * Gates the touch listener and onDestroyView; it is set only in start() and cleared in
     * reStore().
     */
    private boolean mRecording;
    /**
     * Recording cap in seconds; the progress bar max is this times 1000 because the bar is fed
     * milliseconds.
     */
    private final int MAX_TIME = 30;
    /**
     * Whole seconds from the latest chronometer tick; this is the length reported when recording
     * stops.
     */
    private int mVoiceLength;
    PermissionChecker permissionChecker;
    private TextView tv_recorder_time;

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
    }

    @Override
    public void onDestroyView() {
        // Stops the 50 ms polling loop so it does not update views after they are gone, then
        // cancels any recording still running.
        handler.removeMessages(1);
        if (mRecording) {
            cancelRecorder();
        }
        super.onDestroyView();
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_msg_plugin_voice, container, false);
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        mText = view.findViewById(R.id.tv_text);
        mIvBtn = view.findViewById(R.id.recorder_iv_button);
        mProgressView = view.findViewById(R.id.recorder_donut_progress);
        mDeleteBtn = view.findViewById(R.id.recorder_iv_delete);
        mChronometer = view.findViewById(R.id.recorder_chr_time);
        tv_recorder_time = view.findViewById(R.id.tv_recorder_time);
        setup();
        mDeleteBtn.setVisibility(View.GONE);
    }

    @SuppressLint("WrongConstant")
    private void setup() {


        File file = CommonUtils.getDiskCacheDir(getContext());
        mFileParent = new File(file, "/im");
        FileUtil.createDir(mFileParent.getPath());
        mRecorderManager = RecorderManager.getInstance();
        mProgressView.setMax(MAX_TIME * 1000);
        mChronometer.setFormat("%s");
        mChronometer.setOnChronometerTickListener(chronometer -> {
            // Integer division truncates: 29,999 ms gives 29, and 30,000 ms gives 30, which
            // reaches MAX_TIME and stops the recording.
            mVoiceLength = (int) VoiceFragment.this.getVoiceLength() / 1000;
            inProgress(mVoiceLength);
            if (mVoiceLength >= MAX_TIME) {
                stopRecorder();
            }
        });
        mIvBtn.setOnTouchListener((view, event) -> {
            // Recording is still off during the press's own DOWN event, so that event passes
            // through untouched. Returning false on every path also leaves the view free to detect
            // the long click.
            if (!mRecording) {
                return false;
            }
            switch (event.getActionMasked()) {
                case MotionEvent.ACTION_DOWN:
                    break;
                case MotionEvent.ACTION_MOVE:
                    boolean atDeleteRect = atDeleteRect(event);
                    // The button shows as selected while the finger stays inside it; moving out
                    // switches the label to the release-to-cancel hint.
                    mIvBtn.setSelected(atDeleteRect);
                    if (!atDeleteRect) {
                        releaseToCancel();
                    }
                    break;
                case MotionEvent.ACTION_UP:
                    // released outside the button area cancels the recording
                    if (!atDeleteRect(event)) {
                        cancelRecorder();
                    } else if (getVoiceLength() < TimeUnit.SECONDS.toMillis(1)) {
                        ToastUtils.show("录制时间过短～");
                        cancelRecorder();
                    } else {
                        stopRecorder();
                    }
                    break;
                default:
                    break;
            }
            return false;
        });
        mIvBtn.setOnLongClickListener(view -> {
            if (permissionChecker == null) {
                permissionChecker = new PermissionChecker(getActivity());
            }
            if (permissionChecker.isGranted(Manifest.permission.RECORD_AUDIO) && permissionChecker.isGranted(Manifest.permission.READ_EXTERNAL_STORAGE) && permissionChecker.isGranted(Manifest.permission.WRITE_EXTERNAL_STORAGE)) {
                start();
            } else {
                getPermissions();
            }
            return false;
        });
    }

    /**
     * True when the raw screen point lies within the button's on-screen bounds, edges included;
     * for example, an 80×80 button at (100,200) accepts x from 100 to 180 and y from 200 to 280.
     */
    private boolean atDeleteRect(MotionEvent event) {
        int[] location = new int[2];
        mIvBtn.getLocationOnScreen(location);
        return event.getRawX() >= location[0]
                && event.getRawX() <= location[0] + mIvBtn.getWidth()
                && event.getRawY() >= location[1]
                && event.getRawY() <= location[1] + mIvBtn.getHeight();
    }

    private long getVoiceLength() {
        // Milliseconds since start() set the chronometer base.
        return SystemClock.elapsedRealtime() - mChronometer.getBase();
    }


    private void stopRecorder() {
        // The UI is reset and polling stopped before the recorder is released; the path is then
        // read from the manager.
        reStore();
        mRecorderManager.release();
        String path = mRecorderManager.getCurrentPath();
        // Reports only when the activity is present, the path is non-null and at least one second
        // was counted; the activity is cast to Record.
        if (getActivity() != null && mVoiceLength > 0 && path != null) {

            ((Record) getActivity()).recordCallback(path, mVoiceLength);
        }
    }

    private void reStore() {
        handler.removeMessages(1);
        mRecording = false;
        mDeleteBtn.setSelected(false);
        mChronometer.stop();
        mText.setText("长按录音");
        mText.setTextColor(ContextCompat.getColor(mText.getContext(), R.color.colorTextSecondary));
        mProgressView.setProgress(0);
        mIvBtn.setImageResource(R.mipmap.recorder_ic_start);
        // This second setTextColor overrides the one above, so the idle label ends up #727375.
        mText.setTextColor(Color.parseColor("#727375"));
        mDeleteBtn.setVisibility(View.GONE);
        tv_recorder_time.setText("00:00");
    }

    private void cancelRecorder() {
        reStore();
        // Unlike stopRecorder, nothing is reported to the host.
        mRecorderManager.cancel();
    }

    Handler handler = new Handler(Looper.getMainLooper()) {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            // Message 1 re-posts itself every 50 ms, so progress keeps rising until
            // removeMessages(1) ends the loop; for example, 12.5 s sets 12,500 of 30,000.
            if (msg.what == 1) {
                mProgressView.setProgress((int) getVoiceLength());
                handler.sendEmptyMessageDelayed(1, 50);
            }
        }
    };

    private void start() {
        mRecording = true;
        // The base is set to now so getVoiceLength starts from zero; the first progress update is
        // posted with no delay.
        mChronometer.setBase(SystemClock.elapsedRealtime());
        mChronometer.start();
        mRecorderManager.startRecordAudio();
        handler.sendEmptyMessageDelayed(1, 0);
    }

    private void inProgress(int sec) {
        mText.setTextColor(ContextCompat.getColor(mText.getContext(), R.color.colorTextPrimary));
        if (!mDeleteBtn.isSelected()) {
            // The label is the zero_zero string followed by two-digit seconds, so 7 gives the
            // prefix plus 07 and 15 gives the prefix plus 15. The label is left unchanged while
            // the delete button is selected.
            String timeStr = getString(R.string.zero_zero);
            if (sec < 10) {
                timeStr += "0" + sec;
            } else {
                timeStr += sec;
            }
            tv_recorder_time.setText(timeStr);
        }
        mIvBtn.setImageResource(R.mipmap.recorder_ic_start);
        mDeleteBtn.setVisibility(View.VISIBLE);
    }

    private void releaseToCancel() {
        mText.setText("松开取消发送");
        mText.setTextColor(Color.parseColor("#727375"));
    }
    private void getPermissions() {
        String[] permissions = {Manifest.permission.RECORD_AUDIO, Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE};
       // permissionChecker is created by the long-press handler before this runs. A grant does not
       // start recording here, so the user must long press again; a denial posts event 3 with a
       // message.
       permissionChecker .request(permissions)
                .subscribe(new Consumer<Boolean>() {
                    @Override
                    public void accept(Boolean granted) throws Exception {
                        if (!granted) {
                            EventMessage eventMessage = new EventMessage(3);
                            eventMessage.setData("需要获取录制音频权限");
                            EventBus.post(eventMessage);
                        }
                    }
                });
    }


}
