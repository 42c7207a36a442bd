/*
 * Maps job requests onto the platform JobScheduler for API 24 by overriding hooks of JobProxy21:
 * the network type mapping, the periodic builder step and the scheduled check. JobProxy26 extends
 * this class and sends every network type it does not map back here through super, so the switches
 * chain from the newest API level to the oldest. isPlatformJobScheduled fetches the pending
 * platform job by the request's job id and leaves the match test to isJobInfoScheduled, which
 * subclasses may replace.
 */
package com.evernote.android.job.v24;

import android.annotation.TargetApi;
import android.app.job.JobInfo;
import android.content.Context;
import android.os.Build;

import androidx.annotation.NonNull;

import com.evernote.android.job.JobRequest;

/**
 * Job proxy for API 24. It adds the not-roaming network type and native periodic flex on top of
 * the API 21 proxy.
 */
@TargetApi(Build.VERSION_CODES.N)
public class JobProxy24 extends com.evernote.android.job.v21.JobProxy21 {

    public JobProxy24(Context context) {
        // Passes the fixed tag "JobProxy24"; subclasses use the two-argument constructor to pass
        // their own tag, as JobProxy26 does.
        this(context, "JobProxy24");
    }

    public JobProxy24(Context context, String tag) {
        super(context, tag);
    }

    @Override
    protected int convertNetworkType(@NonNull JobRequest.NetworkType networkType) {
        // Only NOT_ROAMING is mapped here. Every other type falls through to the parent mapping.
        switch (networkType) {
            case NOT_ROAMING:
                return JobInfo.NETWORK_TYPE_NOT_ROAMING;

            default:
                return super.convertNetworkType(networkType);
        }
    }

    @Override
    protected JobInfo.Builder createBuilderPeriodic(JobInfo.Builder builder, long startMs, long endMs) {
        // The two-argument setPeriodic takes (interval, flex), so startMs acts as the interval and
        // endMs as the flex window.
        return builder.setPeriodic(startMs, endMs);
    }

    @Override
    public void plantPeriodicFlexSupport(JobRequest request) {
        // This path is not expected on this API level, since flex is set through setPeriodic. The
        // request is still passed to the parent.
        mCat.w("plantPeriodicFlexSupport called although flex is supported");
        super.plantPeriodicFlexSupport(request);
    }

    @Override
    public boolean isPlatformJobScheduled(JobRequest request) {
        // Any exception from the lookup or the comparison is reported and yields false.
        try {
            // The lookup is by job id alone, and its result may be null when no job with that id
            // is pending.
            JobInfo pendingJob = getJobScheduler().getPendingJob(request.getJobId());
            // The decision is made by the overridable isJobInfoScheduled; in JobProxy26 a null
            // job, or one with another id, gives false.
            return isJobInfoScheduled(pendingJob, request);
        } catch (Exception e) {
            mCat.e(e);
        }

        return false;
    }
}
