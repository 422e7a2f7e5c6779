/*
 * Polls once a minute on a main-looper Handler. Whenever more than intervalMillis has passed since
 * the last request, it asks the server for a free gift and posts a non-null result on EventBus
 * under code 60110. A single shared instance comes from getInstance. start records the timing
 * origin and queues the first poll, each poll queues the next, and stop clears the origin and
 * removes the queued poll. lastActiveTime is the state shared by the poll, getIdleTime and stop.
 */
package app.chat;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.os.SystemClock;

import com.quatatec.commonbase.http.callback.ApiCallback;
import com.quatatec.commonbase.http.exception.ApiException;
import com.quatatec.commonservice.http.HttpHelper;
import com.quatatec.get.live.liveim.bean.ReceiveFreeGiftBean;

import java.util.HashMap;
import java.util.Map;

import okhttp3.RequestBody;

public class FreeGiftScheduler{


    //计时起点，为 0 时表示已停止
    private long lastActiveTime;

    /**
     * With the 60 s poll, a start at 0 s gives checks at 60, 120, 180, 240 and 300 s; only 300
     * exceeds 297, so the request fires then, and the next one fires at 600 s.
     */
    public static long intervalMillis = 297 * 1000;
    private int checkInterval = 1 * 60 * 1000;

    private FreeGiftScheduler() {
    }

    public static FreeGiftScheduler getInstance() {
        if (instance == null) {
            synchronized (FreeGiftScheduler.class) {
                if(instance == null){
                    instance = new FreeGiftScheduler();
                }
            }
        }
        return instance;
    }

    Handler handler = new Handler(Looper.getMainLooper()) {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            if (msg.what == 1) {
                checkAndRequest();
                //继续发起下一次轮询
                handler.sendEmptyMessageDelayed(1, checkInterval);
            }
        }
    };

    public void start() {
        lastActiveTime = SystemClock.elapsedRealtime();
        // Each call queues another poll without removing an earlier one.
        handler.sendEmptyMessageDelayed(1, checkInterval);
    }

    private void checkAndRequest() {
        final long currentTime = SystemClock.elapsedRealtime();
        // A zero origin means stopped, so a poll that is already being handled after stop makes no
        // request.
        if (lastActiveTime != 0 && currentTime - lastActiveTime > intervalMillis) {
            // The origin resets before the request is made, so a logged-out viewer or a failed
            // request still waits a full interval for the next try.
            lastActiveTime = currentTime;
            requestFreeGift();
        }
    }

    /**
     * After stop this returns the whole time since boot, because the origin is 0.
     */
    public long getIdleTime() {
        final long currentTime = SystemClock.elapsedRealtime();
        return currentTime - lastActiveTime;
    }
    public void stop() {
        lastActiveTime = 0;
        handler.removeMessages(1);
    }

    private void requestFreeGift() {
        if (LoginSession.isLoggedIn()) {
            Map<String, String> params = new HashMap<>();
            params.put("customerId", LoginSession.getCustomerId());
            params.put("uid", LoginSession.getUid());
            params.put("roomId", UserSession.roomId);
            RequestBody body = ApiManager.toStringJsonBody(params);

            HttpHelper.executeExtra("ReceiveFreeGiftPresente", ApiManager.getLiveApi().receiveFreeGift(body), new ApiCallback() {

                @Override
                public void onSuccess(Object o) {
                    dispatchFreeGift((ReceiveFreeGiftBean) o);
                }

                public void dispatchFreeGift(ReceiveFreeGiftBean bean) {
                    if (bean != null) {
                        EventBus.post(60110, bean);
                    }
                }

                @Override
                public void onFailure(ApiException e, String code, String message) {

                }
            });
        }
    }

    /**
     * volatile lets the double-checked lock in getInstance see a fully built instance.
     */
    private static volatile FreeGiftScheduler instance;
}
