/*
 * Exposes methods to JavaScript in a SimpleWebActivity's WebView: jumping to task targets, closing
 * the page and supplying encoded common parameters. The activity is held weakly, so the bridge
 * does not keep a finished page alive. Task clicks are reported to statistics with a button label
 * derived from the task status. Some tasks navigate only when that status is "2".
 */
package app.chat;

import com.alibaba.android.arouter.launcher.ARouter;
import android.text.TextUtils;
import android.util.Base64;
import android.webkit.JavascriptInterface;

import com.common.im.util.GsonUtil;
import com.quatatec.commonservice.http.BaseHost;
import com.quatatec.commonservice.utils.statistics.NormalStatisticsEvent;
import com.quatatec.get.utils.InfoUtils;
import com.quatatec.get.utils.NotchUtils;
import com.quatatec.get.webview.SimpleWebActivity;
import com.quatatec.get.webview.bean.CommonParam;

import java.lang.ref.WeakReference;

/**
 * js调用原生代码
 */
public class WebJsBridge {

    private WeakReference<SimpleWebActivity> activityRef;

    public WebJsBridge(SimpleWebActivity activity) {
        this.activityRef = new WeakReference<>(activity);
    }


    /**
     * 任务模块跳转
     */
    @JavascriptInterface
    public void taskCenterJumpTarget(String s, String statues) {
        // Statuses 1, 2 and 3 map to the claim-coins, go-complete and completed labels. Empty or
        // other values leave the label empty, and a non-numeric status throws
        // NumberFormatException.
        String buttonStatus = "";
        if (!TextUtils.isEmpty(statues)){
            int status = Integer.valueOf(statues);
            // 任务状态
            switch (status){
                case 1:
                    buttonStatus = "领金币";
                    break;
                case 2:
                    buttonStatus = "去完成";
                    break;
                case 3:// 已完成
                    buttonStatus = "已完成";
                    break;
                default:
                    break;
            }
        }

        // s selects the task and must parse as an integer; values outside 1 to 8 do nothing.
        // Example: s "4" with status "2" reports SHARE_CLICK with the go-complete label, then
        // opens MainActivity on tab 2.
        switch (Integer.parseInt(s)) {
            case 1:
                // Task 1 opens MainActivity on tab index 4 whatever the status.
                ARouter.getInstance().build("/main/MainActivity").withInt("MAIN_TAB_INDEX",4).navigation();
                break;
            case 2:// 累计金币数
                StatisticsUtils.reportClick(NormalStatisticsEvent.TOTAL_COIN_CLICK);
                // Opens the coin record H5 page under the base H5 host, with no title.
                SimpleWebActivity.start(activityRef.get(), BaseHost.getBase_H5() + "/dealRecord/index", "", false);
                break;
            case 3:// 签到
                // Sign-in only reports the click and never navigates.
                StatisticsUtils.reportClick(NormalStatisticsEvent.SIGN_CLICK.setExtension("button_status",buttonStatus));
                break;
            case 4:// 分享
                StatisticsUtils.reportClick(NormalStatisticsEvent.SHARE_CLICK.setExtension("button_status",buttonStatus));

                // Compares the raw status string, so only exactly "2" navigates.
                if ("2".equals(statues))
                    ARouter.getInstance().build("/main/MainActivity").withInt("MAIN_TAB_INDEX",2).navigation();

                break;
            case 5:// 发图文动态
                StatisticsUtils.reportClick(NormalStatisticsEvent.PUBLISH_PICTURE_CLICK.setExtension("button_status",buttonStatus));

                if ("2".equals(statues)){// 去完成
                    ARouter.getInstance().build("/trends/PublishTrendsActivity").navigation();
                }

                break;
            case 6:// 评论动态
                StatisticsUtils.reportClick(NormalStatisticsEvent.COMMENT_CLICK.setExtension("button_status",buttonStatus));

                if ("2".equals(statues)){
                    ARouter.getInstance().build("/main/MainActivity").withInt("MAIN_TAB_INDEX",2).navigation();
                }

                break;
            case 7:// 发语音
                StatisticsUtils.reportClick(NormalStatisticsEvent.PUBLISH_VOICE_CLICK.setExtension("button_status",buttonStatus));

                if ("2".equals(statues)){// 去完成
                    ARouter.getInstance().build("/trends/PublishTrendsActivity").navigation();
                }

                break;
            case 8:// 接唱
                StatisticsUtils.reportClick(NormalStatisticsEvent.RELAY_SING_CLICK.setExtension("button_status",buttonStatus));

                if ("2".equals(statues)){// 去完成
                    ARouter.getInstance().build("/voice/VoiceMainActivity").navigation();
                }

                break;

        }
    }

    /**
     * 关闭当前页面
     */
    @JavascriptInterface
    public void closePage(){
        // Reports the return click, then finishes the hosting activity.
        StatisticsUtils.reportClick(NormalStatisticsEvent.return_click);
        activityRef.get().finish();
    }

    /**
     * 获取公共参数
     */
    @JavascriptInterface
    public String getXnData() {


        // The page's script receives the common parameters as Base64 text.
        return encodeCommonParams();
    }

    private String encodeCommonParams() {
        // Source is fixed at 3, and haveLiuhai is 1 on screens NotchUtils reports as notched, else
        // 0. The JSON bytes use the platform default charset, and NO_WRAP yields Base64 on one
        // line with no newlines.
        CommonParam commonParam = new CommonParam();
        commonParam.setSource(3);
        commonParam.setUserCode(InfoUtils.getUserCode());
        commonParam.setUserToken(InfoUtils.getUserToken());
        commonParam.setHaveLiuhai(NotchUtils.hasNotchScreen(activityRef.get()) ? 1:0);
        String content = GsonUtil.toJson(commonParam);
        return Base64.encodeToString(content.getBytes(),Base64.NO_WRAP);
    }

}
