package com.quatatec.xiaoniualive.service;

import app.chat.Logger;
import android.annotation.TargetApi;
import android.app.job.JobParameters;
import android.os.Build;


@TargetApi(Build.VERSION_CODES.LOLLIPOP)
public class JobService extends android.app.job.JobService {

    @Override
    public boolean onStartJob(JobParameters jobParameters) {
        Logger.log(">>>>>>  onStartJob");
        return true;
    }

    @Override
    public boolean onStopJob(JobParameters jobParameters) {
        Logger.log(">>>>>>  onStopJob");
        return false;
    }
}
