package com.pelrara.town.ali.job;

import com.evernote.android.job.Job;
import com.evernote.android.job.JobCreator;

/**
 * Maps the keep-alive job's tag to its class; other tags are not ours.
 */
public class AliveJobCreator implements JobCreator {

    @Override
    public Job create(String tag) {
        if (AliveJob.TAG.equals(tag)) {
            return new AliveJob();
        }
        return null;
    }
}
