/*
 * Builds on the API 24 proxy with the JobScheduler options that API 26 added. Each override either
 * handles its own case or defers to super. convertNetworkType maps METERED and sends everything
 * else down the chain. createBaseBuilder lets JobProxy21 and JobProxy24 set their options first
 * and then adds the new ones. isJobInfoScheduled is the test that
 * JobProxy24.isPlatformJobScheduled runs on the job it looks up.
 */
package com.evernote.android.job.v26;

import android.annotation.TargetApi;
import android.app.job.JobInfo;
import android.content.Context;
import android.os.Build;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.evernote.android.job.JobRequest;

/**
 * Job proxy for API 26. It adds the metered network type, battery and storage constraints, and
 * transient extras.
 */
@TargetApi(Build.VERSION_CODES.O)
public class JobProxy26 extends com.evernote.android.job.v24.JobProxy24 {

    public JobProxy26(Context context) {
        // This is the only constructor, and it always passes the tag "JobProxy26" to JobProxy24's
        // two-argument constructor.
        super(context, "JobProxy26");
    }

    @Override
    protected int convertNetworkType(@NonNull JobRequest.NetworkType networkType) {
        switch (networkType) {
            case METERED:
                return JobInfo.NETWORK_TYPE_METERED;

            default:
                // JobProxy24 maps NOT_ROAMING and sends the remaining types on to JobProxy21.
                return super.convertNetworkType(networkType);
        }
    }

    @Override
    protected JobInfo.Builder createBaseBuilder(JobRequest request, boolean supportsTransientJobs) {
        // Starts from the parent builder and only adds the two API 26 requirements taken from the
        // request.
        return super.createBaseBuilder(request, supportsTransientJobs)
                .setRequiresBatteryNotLow(request.requiresBatteryNotLow())
                .setRequiresStorageNotLow(request.requiresStorageNotLow());
    }

    @Override
    protected JobInfo.Builder setTransientBundle(JobRequest request, JobInfo.Builder builder) {
        // Does not call the parent, so the request extras go in only as transient extras.
        return builder.setTransientExtras(request.getTransientExtras());
    }

    @Override
    protected boolean isJobInfoScheduled(@Nullable JobInfo pendingJob, @NonNull JobRequest request) {
        // A null pending job, or one with a different id, counts as not scheduled.
        return pendingJob != null && pendingJob.getId() == request.getJobId();
    }
}
