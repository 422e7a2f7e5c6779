/*
 * Drives the main screen: it builds the five bottom tabs and fires the startup requests that
 * report activity, check the app version, copy the logged-in user's data into LoginSession and
 * UserSession, and prefetch SVGA animation files into a local cache. Every request goes through
 * HttpHelper with the MainActivity as view, and each anonymous ApiCallback casts the untyped
 * result to the bean it expects and forwards it to a typed onSuccess overload. loadCustomerCenter
 * starts a chain: after storing the customer center data it loads the live collection and the YAMI
 * user, and loadYamiUser in turn starts loadNobleWear. SVGA prefetching first checks the cache,
 * then drains the server's list with six download chains that share that one list. Every onFailure
 * in this class is empty, so a failed request leaves session and view state as they were.
 */
package com.quatatec.get.main.presenter;

import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.text.TextUtils;
import android.util.Log;
import android.util.Pair;

import com.quatatec.commonbase.base.BasePresenter;
import com.quatatec.commonbase.http.EHttp;
import com.quatatec.commonbase.http.callback.ApiCallback;
import com.quatatec.commonbase.http.callback.StringCallback;
import com.quatatec.commonbase.http.exception.ApiException;
import com.quatatec.commonbase.http.request.HttpRequest;
import com.quatatec.commonservice.http.BaseHost;
import com.quatatec.commonservice.http.HttpHelper;
import com.quatatec.get.api.HttpApi;
import com.quatatec.get.chat.fragment.ChatMainFragment;
import com.quatatec.get.chatroom.model.NobleWearInfo;
import com.quatatec.get.live.fragment.LiveMainFragment;
import com.quatatec.get.live.model.CustomerCenterBean;
import com.quatatec.get.live.model.YAMIUser;
import com.quatatec.get.main.activity.MainActivity;
import com.quatatec.get.main.bean.MyLiveCollectBaseBean;
import com.quatatec.get.main.bean.TkHeartBean;
import com.quatatec.get.main.bean.VersionInfoBean;
import com.quatatec.get.main.fragment.HomeFragment;
import com.quatatec.get.mine.bean.EditUserInfoResponseBean;
import com.quatatec.get.mine.bean.UserInfo;
import com.quatatec.get.mine.fragment.MineFragment;
import com.quatatec.get.trends.fragment.TrendsFragment;
import com.quatatec.get.utils.InfoUtils;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import okhttp3.RequestBody;

import org.json.JSONArray;
import org.json.JSONObject;

import app.chat.AgeUtils;
import app.chat.AppContextHolder;
import app.chat.AppInfoUtils;
import app.chat.ClickUtils;
import app.chat.FileDownloader;
import app.chat.FileUtil;
import app.chat.ParamsBuilder;
import app.chat.SvgaCache;
import app.chat.UserSession;
import app.chat.LoginSession;
import app.chat.ApiManager;

public class MainPresenter extends BasePresenter<MainActivity> {

    /**
     * Creates new fragment instances on each call, in the fixed order home, live, trends, chat,
     * mine (positions 0 to 4). Of the five, only the trends fragment receives tabIndex, stored
     * under TRENDS_TAB_INDEX in its arguments.
     */
    public void showHomeTabs(int tabIndex, Drawable[] iconDrawables, Drawable[] selectedIcons, String[] titles) {

        ArrayList<Fragment> tabs = new ArrayList<>();

        Fragment homeFragment = new HomeFragment();
        Fragment liveFragment = new LiveMainFragment();
        Bundle argb = new Bundle();
        argb.putInt("TRENDS_TAB_INDEX", tabIndex);
        Fragment trendsFragment = new TrendsFragment();
        trendsFragment.setArguments(argb);
        Fragment chatFragment = new ChatMainFragment();
        Fragment mineFragment = new MineFragment();
        // The add order decides each tab's position in the list given to setupTabs together with
        // the titles and both icon arrays, so a tab added or moved here needs matching entries in
        // those arrays.
        tabs.add(homeFragment);
        tabs.add(liveFragment);
        tabs.add(trendsFragment);
        tabs.add(chatFragment);
        tabs.add(mineFragment);

        mView.setupTabs(tabs, titles, iconDrawables, selectedIcons);
    }


    /**
     * Builds a big-data event payload with a "common" block and an "events" array that holds a
     * single heart_beat event, then posts it as a raw string body to the BIGDATA_REPORT host.
     */
    public void reportHeartBeat() {
        JSONObject jsonObject = new JSONObject();
        try {
            JSONObject jsonCommon = new JSONObject();
            // upload_time and ts each read System.currentTimeMillis() on their own, so across a
            // second boundary they can differ by one second.
            String rTime = AgeUtils.formatTime(System.currentTimeMillis(), "yyyy-MM-dd HH:mm:ss");
            jsonCommon.put("upload_time", rTime);
            jsonCommon.put("os_system", "1");
            jsonCommon.put("message_id", "1");
            jsonCommon.put("uuid", ClickUtils.getUuid());
            jsonCommon.put("product_name", "25");

            jsonObject.put("common", jsonCommon);

            JSONArray eventArray = new JSONArray();
            JSONObject jsonEvent = new JSONObject();

            jsonEvent.put("app_version", "2.0.1");
            jsonEvent.put("market_name", AppInfoUtils.getChannel());
            jsonEvent.put("event_type", "heart_beat");
            jsonEvent.put("user_id", InfoUtils.getUserCode());
            jsonEvent.put("event_code", "heart_beat");
            jsonEvent.put("event_name", "心跳");
            jsonEvent.put("gender", InfoUtils.getUserGender());
            // The age is computed by AgeUtils from the birthday stored for the current user.
            jsonEvent.put("age", AgeUtils.getAge(InfoUtils.getUserBirthDay()));
            jsonEvent.put("ts", AgeUtils.formatTime(System.currentTimeMillis(), "yyyy-MM-dd HH:mm:ss"));

            eventArray.put(jsonEvent);

            jsonObject.put("events", eventArray);


        } catch (Exception e) {

        }

        // A JSON error inside the try stops the object from being filled further, but the post
        // still goes out with whatever was put before the error, at worst "{}".
        HttpRequest request = new HttpRequest.Builder().addBodyParams(jsonObject.toString()).build();
        HttpHelper.post(mView, BaseHost.getBIGDATA_REPORT(), request, new StringCallback() {
            @Override
            public void onSuccess(Object o) {
                // The cast picks the onSuccess(String) overload declared below instead of
                // recursing into onSuccess(Object). Every callback in these presenters uses the
                // same pattern, and a result of another type throws ClassCastException at this
                // cast.
                onSuccess((String) o);
            }

            @Override
            public void onFailure(ApiException exception, String code, String message) {

            }

            public void onSuccess(String response) {
                try {
                    JSONObject jsonObject = new JSONObject(response);
                    String code = jsonObject.optString("code");
                    if (code.equals("200") || code.equals("500")) {


                    }
                } catch (Exception e) {
                }
            }
        });
    }

    /**
     * Posts bizCode "get" and the current user code as a JSON body. Neither the result nor a
     * failure changes any state.
     */
    public void reportActiveUser() {

        String jsonStr = ParamsBuilder.toJson(Pair.create("bizCode", "get"),
                Pair.create("userCode", InfoUtils.getUserCode()));
        RequestBody jsonBody = RequestBody.create(okhttp3.MediaType.parse("application/json; charset=utf-8"), jsonStr);
        HttpHelper.execute(mView, EHttp.create(HttpApi.class).postActiveUserInfo(jsonBody),
                new ApiCallback() {
                    @Override
                    public void onSuccess(Object o) {
                        onSuccess((String) o);
                    }

                    @Override
                    public void onFailure(ApiException exception, String code, String message) {

                    }

                    public void onSuccess(String response) {

                    }
                });
    }

    /**
     * Sends the client type and the installed version code, and passes the server's
     * VersionInfoBean to the activity, which decides what to show.
     */
    public void checkVersion() {
        String stringParams = ParamsBuilder.toJson(Pair.create("clientType", "android"),
                Pair.create("versionNum", "" + AppInfoUtils.getVersionCode(mView, mView.getPackageName())));
        RequestBody jsonBody = RequestBody.create(okhttp3.MediaType.parse("application/json; charset=utf-8"), stringParams);
        HttpHelper.execute(mView, EHttp.create(HttpApi.class).versionInfo(jsonBody),
                new ApiCallback() {
                    @Override
                    public void onSuccess(Object o) {
                        onSuccess((VersionInfoBean) o);
                    }

                    @Override
                    public void onFailure(ApiException exception, String code, String message) {

                    }

                    public void onSuccess(VersionInfoBean result) {

                        mView.showVersionInfo(result);
                    }
                });

    }

    /**
     * Reports the given taskCode as finished for the current user. The response is not read.
     */
    public void completeTask(String taskCode) {
        String jsonStr = ParamsBuilder.toJson(Pair.create("taskCode", taskCode),
                Pair.create("userCode", InfoUtils.getUserCode()));
        RequestBody jsonBody = RequestBody.create(okhttp3.MediaType.parse("application/json; charset=utf-8"), jsonStr);
        HttpHelper.execute(mView, EHttp.create(HttpApi.class).finishTask(jsonBody),
                new ApiCallback() {
                    @Override
                    public void onSuccess(Object o) {
                        onSuccess((String) o);
                    }

                    @Override
                    public void onFailure(ApiException exception, String code, String message) {

                    }

                    public void onSuccess(String response) {

                    }
                });
    }

    /**
     * Sends the content with updType "5" to editUserInfo. The returned EditUserInfoResponseBean is
     * ignored.
     */
    public void updateUserContent(String content) {
        String jsonStr = ParamsBuilder.toJson(Pair.create("content", content),
                Pair.create("updType", "5"));
        RequestBody jsonBody = RequestBody.create(okhttp3.MediaType.parse("application/json; charset=utf-8"), jsonStr);

        HttpHelper.execute(mView, EHttp.create(HttpApi.class).editUserInfo(jsonBody),
                new ApiCallback() {
                    @Override
                    public void onSuccess(Object o) {
                        onSuccess((EditUserInfoResponseBean) o);
                    }

                    @Override
                    public void onFailure(ApiException exception, String code, String message) {

                    }

                    public void onSuccess(EditUserInfoResponseBean result) {
                    }
                });
    }

    /**
     * Does nothing without a logged-in user code. Otherwise it fetches the customer center data,
     * and only a success continues the chain into the live collection and YAMI user loads.
     */
    public void loadCustomerCenter() {
        if (TextUtils.isEmpty(InfoUtils.getUserCode()))
            return;

        HttpHelper.executeExtra(mView, ApiManager.getUserService().getCustomerCenter(InfoUtils.getUserCode()),
                new ApiCallback() {
                    @Override
                    public void onSuccess(Object o) {
                        onSuccess((CustomerCenterBean) o);
                    }

                    @Override
                    public void onFailure(ApiException exception, String code, String message) {

                    }

                    public void onSuccess(CustomerCenterBean customerInfo) {

                        // Both LoginSession writes come before the two follow-up loads, so those
                        // loads start only after the session holds the new customer data.
                        LoginSession.setCustomerCenterBean(customerInfo);
                        LoginSession.saveUserEditInfo(customerInfo);

                        loadMyLiveCollect();

                        loadYamiUser(InfoUtils.getUserCode());
                    }
                });
    }

    /**
     * Requests the YAMI user for userCode and, on success, passes it to LoginSession.updateUid.
     */
    public void loadYamiUser(String userCode) {
        HashMap<String, String> stringParams = new HashMap<>();
        stringParams.put("customerId", userCode);
        RequestBody jsonBody = ApiManager.toStringJsonBody(stringParams);

        HttpHelper.executeExtra(mView, ApiManager.getUserService().getYamiUser(jsonBody), new ApiCallback() {
            @Override
            public void onSuccess(Object o) {
                onSuccess((YAMIUser) o);
            }

            @Override
            public void onFailure(ApiException exception, String code, String message) {

            }

            public void onSuccess(YAMIUser result) {
                LoginSession.updateUid(result);
            }
        });

        // Runs right after the YAMI request is queued, not from its callback, so the two requests
        // run side by side. It passes InfoUtils.getUserCode(), not the userCode parameter.
        loadNobleWear(InfoUtils.getUserCode());
    }

    /**
     * Asks for page 0 with pageSize 1, so at most the first collected live entry comes back before
     * it is handed to the activity.
     */
    public void loadMyLiveCollect() {
        HashMap<String, String> stringParams = new HashMap<>();
        stringParams.put("customerId", LoginSession.getCustomerId());
        stringParams.put("pageIndex", "0");
        stringParams.put("pageSize", "1");
        RequestBody jsonBody = ApiManager.toStringJsonBody(stringParams);
        HttpHelper.executeExtra(mView, ApiManager.getUserService().getMyLiveCollect(jsonBody),
                new ApiCallback() {
                    @Override
                    public void onSuccess(Object o) {
                        onSuccess((MyLiveCollectBaseBean) o);
                    }

                    @Override
                    public void onFailure(ApiException exception, String code, String message) {

                    }

                    public void onSuccess(MyLiveCollectBaseBean result) {
                        mView.showLiveCollect(result);

                    }
                });
    }

    /**
     * Passes the userCode map straight to getUser instead of a JSON RequestBody. On success the
     * returned UserInfo is merged into LoginSession.
     */
    public void loadUserInfo() {
        HashMap<String, String> stringParamsInfo = new HashMap<>();
        stringParamsInfo.put("userCode", InfoUtils.getUserCode());
        HttpHelper.execute(mView, EHttp.create(HttpApi.class).getUser(stringParamsInfo),
                new ApiCallback() {
                    @Override
                    public void onSuccess(Object o) {
                        onSuccess((UserInfo) o);
                    }

                    @Override
                    public void onFailure(ApiException exception, String code, String message) {

                    }

                    public void onSuccess(UserInfo userInfo) {
                        LoginSession.updateFromUserInfo(userInfo);
                    }
                });
    }

    /**
     * Skips the call when ccid is empty. The returned grade replaces the current user's grade only
     * when it parses to a positive int.
     */
    public void loadTkHeartGrade(String state, String ccid) {
        if (TextUtils.isEmpty(ccid))
            return;
        HashMap<String, String> stringParams = new HashMap<>();
        stringParams.put("cid", ccid);
        stringParams.put("state", state);
        RequestBody jsonBody = ApiManager.toStringJsonBody(stringParams);

        HttpHelper.executeExtra(mView, ApiManager.getLiveService().getTkHeart(jsonBody),
                new ApiCallback() {
                    @Override
                    public void onSuccess(Object o) {
                        onSuccess((TkHeartBean) o);
                    }

                    @Override
                    public void onFailure(ApiException exception, String code, String message) {

                    }

                    public void onSuccess(TkHeartBean data) {
                        try {
                            // Example: grade "3" sets grade 3. "0" or a negative value is ignored,
                            // and a null or non-numeric grade throws inside the try and leaves the
                            // grade unchanged.
                            int newGrade = Integer.parseInt(data.getGrade());
                            if (newGrade > 0) {
                                UserSession.getCurrentUser().setGrade(newGrade);
                            }
                        } catch (Exception e) {

                        }
                    }
                });
    }

    /**
     * Fetches the noble decoration data for userCode and stores its level in LoginSession. An
     * empty userCode sends no request.
     */
    public void loadNobleWear(String userCode) {

        if (TextUtils.isEmpty(userCode))
            return;

        HashMap<String, String> stringParamsInfo = new HashMap<>();
        stringParamsInfo.put("customerId", userCode);

        RequestBody jsonBody = ApiManager.toStringJsonBody(stringParamsInfo);


        HttpHelper.executeExtra(mView, ApiManager.getLiveService().getNobleWear(jsonBody),
                new ApiCallback() {
                    @Override
                    public void onSuccess(Object o) {
                        onSuccess((NobleWearInfo) o);
                    }

                    @Override
                    public void onFailure(ApiException exception, String code, String message) {

                    }

                    public void onSuccess(NobleWearInfo wearInfo) {
                        if (wearInfo != null) {
                            NobleWearInfo oldWearInfo = wearInfo.getOldNobleInfo();
                            // When an older noble record with a positive level is present, its six
                            // display fields overwrite the current ones. Example: current level 2
                            // with old level 5 stores 5. If the old record is null or has level 0,
                            // the current level 2 is kept.
                            if (oldWearInfo != null && oldWearInfo.getLevel() > 0) {
                                wearInfo.setLevel(oldWearInfo.getLevel());
                                wearInfo.setApproach(oldWearInfo.getApproach());
                                wearInfo.setCard(oldWearInfo.getCard());
                                wearInfo.setCrown(oldWearInfo.getCrown());
                                wearInfo.setIcon(oldWearInfo.getIcon());
                                wearInfo.setName(oldWearInfo.getName());
                            }

                            LoginSession.setLevel(wearInfo.getLevel());

                        }

                    }
                });
    }


    /**
     * Fetches the list of SVGA URLs with no request body, makes sure the app cache directory
     * exists, and hands a non-null list to startSvgaDownloads.
     */
    public void preloadSvgas() {
        HttpHelper.executeExtra(mView, ApiManager.getLiveService().getSvgaList(),
                new ApiCallback() {
                    @Override
                    public void onSuccess(Object o) {
                        onSuccess((List) o);
                    }

                    @Override
                    public void onFailure(ApiException exception, String code, String message) {

                    }

                    public void onSuccess(List<String> data) {
                        // The path ends with "/" before the existence check. If the directory is
                        // missing it is created before downloads start.
                        String filePath = AppContextHolder.getContext().getCacheDir().getAbsolutePath() + "/";
                        boolean ishasTempFile = FileUtil.isFileExists(filePath);

                        if (!ishasTempFile) {
                            FileUtil.createDir(filePath);
                        }
                        if (data != null) {

                            startSvgaDownloads(data);
                        }
                    }
                });
    }

    /**
     * Same handling as preloadSvgas, but the list comes from getSvgaListByParams with an empty
     * JSON map as its body.
     */
    public void preloadSvgasWithEmptyParams() {
        HashMap<String, String> stringParams = new HashMap<>();
        RequestBody jsonBody = ApiManager.toStringJsonBody(stringParams);
        HttpHelper.executeExtra(mView, ApiManager.getLiveService().getSvgaListByParams(jsonBody),
                new ApiCallback() {
                    @Override
                    public void onSuccess(Object o) {
                        onSuccess((List) o);
                    }

                    @Override
                    public void onFailure(ApiException exception, String code, String message) {

                    }

                    public void onSuccess(List<String> data) {
                        String filePath = AppContextHolder.getContext().getCacheDir().getAbsolutePath() + "/";
                        boolean ishasTempFile = FileUtil.isFileExists(filePath);

                        if (!ishasTempFile) {
                            FileUtil.createDir(filePath);
                        }
                        if (data != null) {

                            startSvgaDownloads(data);
                        }
                    }
                });
    }

    /**
     * Returns early when every entry ending in "svga" is already cached. Otherwise it starts six
     * download chains that all take from the same list.
     */
    private void startSvgaDownloads(List<String> downLoadSvga) {

        /*判断是否下载完*/
        boolean needLoadThreeSvga = false;
        for (String s : downLoadSvga) {
            if (TextUtils.isEmpty(s) || !s.endsWith("svga")) {
                continue;
            }
            String svgaName = s.substring(s.lastIndexOf("/"), s.length());
            boolean existSvga = FileUtil.isFileExists(SvgaCache.getSvgaCacheDir() + svgaName);
            // The flag follows the latest checked entry and the loop breaks on the first missing
            // file, so after the loop it is true only if some svga entry is not cached. Entries
            // that are empty or not svga never change it.
            needLoadThreeSvga = !existSvga;
            if (!existSvga) {
                break;
            }
        }
        if (!needLoadThreeSvga) {
            Log.e("Main", "downLoadTask: 最新svga");
            return;
        }


        // Each call removes one entry from the shared list and continues from its own callbacks,
        // so up to six files download at once until the list is empty. With fewer than six
        // entries, the extra calls find the list empty and return.
        for (int i = 0; i < 6; i++) {
            downloadNextSvga(downLoadSvga);
        }

    }

    /**
     * Takes the head of the list, downloads it unless it is already cached, and then recurses to
     * take the next entry. A chain ends when the list is empty, and any exception ends it without
     * notice.
     */
    private void downloadNextSvga(List<String> pending) {
        try {

            if (pending.size() > 0) {
                // remove(0) changes the list passed in, which here is the server response list
                // shared by every running chain.
                String downUrl = pending.remove(0);
                if (TextUtils.isEmpty(downUrl) || !downUrl.endsWith("svga")) {
                    // Invalid entries are skipped by recursing straight away, so one chain can
                    // step over many of them in a row.
                    downloadNextSvga(pending);
                    return;
                }
                String svgaName = downUrl.substring(downUrl.lastIndexOf("/"), downUrl.length());
                boolean exist = FileUtil.isFileExists(SvgaCache.getSvgaCacheDir() + svgaName);
                if (!exist) {
                    Log.d("Main", "downLoad: ");
                    // The file is saved under the same slash-prefixed name that the existence
                    // check used, so a later run finds it.
                    FileDownloader.getInstance().download(downUrl, SvgaCache.getSvgaCacheDir(), svgaName,
                            new FileDownloader.DownloadCallback() {
                                @Override
                                public void onDownloading(int progress) {
                                }

                                @Override
                                public void onDownloadSuccess(File file) {
                                    // A success and a failure both go on to the next entry, so one
                                    // failed file does not stop the rest.
                                    if (pending.size() > 0) {
                                        downloadNextSvga(pending);
                                    }
                                }

                                @Override
                                public void onDownloadFailed(Exception e) {
                                    if (pending.size() > 0) {
                                        downloadNextSvga(pending);
                                    }
                                }
                            });
                } else {
                    // A cached entry is skipped without a download, and this chain moves on to the
                    // next entry.
                    if (pending.size() > 0) {
                        downloadNextSvga(pending);
                    }
                }
            }
        } catch (Exception e) {
        }

    }

}
