package com.pelrara.town.ali.job;

import android.support.annotation.NonNull;

import com.evernote.android.job.Job;
import com.evernote.android.job.JobRequest;
import com.pelrara.town.ali.MonitorService;

import java.util.concurrent.TimeUnit;

/**
 * Periodic keep-alive job: each run starts MonitorService again.
 */
public class AliveJob extends Job {

    public static final String TAG = "alive_job";

    /**
     * Schedules the job every 15 minutes (the shortest period android-job allows); scheduling it
     * again replaces the earlier request.
     */
    public static void schedule() {
        new JobRequest.Builder(TAG)
                .setPeriodic(TimeUnit.MINUTES.toMillis(15))
                .setUpdateCurrent(true)
                .build()
                .schedule();
    }

    @NonNull
    @Override
    protected Result onRunJob(@NonNull Params params) {
        MonitorService.start(getContext());
        return Result.SUCCESS;
    }
}
