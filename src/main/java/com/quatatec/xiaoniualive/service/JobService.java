package com.quatatec.xiaoniualive.service;

import android.annotation.TargetApi;
import android.app.job.JobParameters;
import android.os.Build;

import app.chat.LogUtil;

@TargetApi(Build.VERSION_CODES.LOLLIPOP)
public class JobService extends android.app.job.JobService {

    @Override
    public boolean onStartJob(JobParameters jobParameters) {
        LogUtil.log(">>>>>>  onStartJob");
        return true;
    }

    @Override
    public boolean onStopJob(JobParameters jobParameters) {
        LogUtil.log(">>>>>>  onStopJob");
        return false;
    }
}
