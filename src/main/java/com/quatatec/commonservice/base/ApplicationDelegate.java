/*
 * Runs one-time app setup when the application is created: the context holder, the HTTP client,
 * logging, services, the room audio engine, crash reporting, statistics reporting, default HTTP
 * settings, and the image loader with full disk caching. The memory and terminate callbacks do
 * nothing.
 */
package com.quatatec.commonservice.base;

import app.chat.Logger;
import android.app.Application;

import com.tencent.bugly.crashreport.CrashReport;
import com.quatatec.commonbase.base.IApplicationDelegate;
import com.quatatec.commonbase.imageloader.core.ImageLoaderOptions;
import com.quatatec.commonservice.http.BaseHost;
import com.quatatec.commonservice.http.HttpHelper;
import com.quatatec.mediaEngine.MediaEngine;

import app.chat.AppInfoUtils;
import app.chat.AppContextHolder;
import app.chat.HttpConfig;
import app.chat.ImageLoader;
import app.chat.ImageLoaderBinding;
import app.chat.ServiceInitializer;
import app.chat.StatConfig;
import app.chat.StatSender;

public class ApplicationDelegate implements IApplicationDelegate
{


    @Override
    public void onCreate(Application application)
    {
        AppContextHolder.init(application);//初始化
        // HttpHelper.init reads the gateway base URL through BaseHost at this moment, so the
        // get.host system property must be set before onCreate for the gateway to be redirected.
        HttpHelper.init();//初始化http
        Logger.init(application, false);
        ServiceInitializer.init(application);//初始化服务

        MediaEngine.create(application, "YOUR_AGORA_APP_ID", false);//房间音频引擎
        CrashReport.initCrashReport(application, "YOUR_BUGLY_APP_ID", false);
        initBigDataReport(application);//初始化大数据上报

        HttpConfig.setDefaults("GET", false, false);

        //初始化图片加载
        ImageLoaderOptions options = ImageLoaderOptions.with(application).diskCacheStrategy(ImageLoaderOptions.DiskCacheStrategy.All);//图片缓存所有
        ImageLoader.init(ImageLoaderBinding.create(application).setOptions(options).build());
    }


    @Override
    public void onLowMemory()
    {

    }

    @Override
    public void onTerminate()
    {

    }

    @Override
    public void onTrimMemory(int level)
    {

    }


    /**
     * 初始化bigdata
     */
    public void initBigDataReport(Application application)
    {
        // The primary and backup report hosts come from the same getter, so they are equal.
        // Requests time out after 5000 ms, and the retry count is zero.
        StatConfig configBuilder = new StatConfig()
                .setHost(BaseHost.getBIGDATA_REPORT())
                .enableDebug()
                .addParam("app_source", "\u732b\u817b")
                .setChannel(AppInfoUtils.getChannel())
                .setTimeout(5000L)
                .setRetryCount(0)
                .setBackupHost(BaseHost.getBIGDATA_REPORT());
        StatSender.init(application, configBuilder);
    }

}
