/*
 * Plants real requests through JobProxy26 and JobProxy24 on Robolectric's JobScheduler, then reads
 * the pending JobInfo back to check what each proxy passed on.
 */
package com.evernote.android.job;

import android.app.job.JobInfo;
import android.app.job.JobScheduler;
import android.content.Context;
import android.os.Bundle;

import com.evernote.android.job.v24.JobProxy24;
import com.evernote.android.job.v26.JobProxy26;
import com.valtario.pipophotoeditor.TestFiles;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

@RunWith(RobolectricTestRunner.class)
public class JobProxyTest {

    @Test
    public void proxiesPlantRequestsOnThePlatformScheduler() {
        TestFiles.startProcess();
        Context context = RuntimeEnvironment.getApplication();
        // The JobManager exists before any request is built below.
        JobManager.create(context);
        JobScheduler scheduler = context.getSystemService(JobScheduler.class);
        Bundle extras = new Bundle();
        extras.putString("photo", "a.png");
        JobRequest request = new JobRequest.Builder("save").setExecutionWindow(60_000, 120_000)
                .setRequiresBatteryNotLow(true).setRequiresStorageNotLow(true).setTransientExtras(extras).build();

        JobProxy26 proxy26 = new JobProxy26(context);
        // Nothing with this job id is pending yet, so the check must give false.
        assertFalse(proxy26.isPlatformJobScheduled(request));
        // The one-off path goes through createBaseBuilder and setTransientBundle, so the battery,
        // storage and extras settings should reach the JobInfo read back below.
        proxy26.plantOneOff(request);
        assertTrue(proxy26.isPlatformJobScheduled(request));
        JobInfo info = scheduler.getPendingJob(request.getJobId());
        assertTrue(info.isRequireBatteryNotLow());
        assertTrue(info.isRequireStorageNotLow());
        // The transient extras round-trip through the scheduler with their values intact.
        assertEquals("a.png", info.getTransientExtras().getString("photo"));

        JobRequest roaming = new JobRequest.Builder("upload").setExecutionWindow(60_000, 120_000)
                .setRequiredNetworkType(JobRequest.NetworkType.NOT_ROAMING).build();
        JobProxy24 proxy24 = new JobProxy24(context);
        // The NOT_ROAMING request goes through JobProxy24's convertNetworkType.
        proxy24.plantOneOff(roaming);
        assertTrue(proxy24.isPlatformJobScheduled(roaming));
        assertEquals(JobInfo.NETWORK_TYPE_NOT_ROAMING, scheduler.getPendingJob(roaming.getJobId()).getNetworkType());
    }
}
