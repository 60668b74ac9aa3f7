/*
 * Runs work enqueued with the job scheduler during Robolectric tests. Each item goes to one shared
 * background thread, which builds the job's service by reflection, attaches the application as its
 * base context and calls its onHandleWork with the item's intent. The pending counter counts items
 * that are queued or still running.
 */
package com.zalvora.transxapp;

import android.app.job.JobInfo;
import android.app.job.JobWorkItem;
import android.content.Context;
import android.content.ContextWrapper;

import java.lang.reflect.Method;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.atomic.AtomicInteger;

import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowJobScheduler;

/**
 * Robolectric's job scheduler keeps enqueued work but never runs it; on a phone the system runs
 * it. This shadow runs each JobIntentService's work on one background thread, as the system would.
 */
@Implements(className = "android.app.JobSchedulerImpl", isInAndroidSdk = false)
public class JobRunner extends ShadowJobScheduler.ShadowJobSchedulerImpl {
    /**
     * A single thread runs the items one at a time, in the order they were enqueued.
     */
    private static final ExecutorService jobs = Executors.newSingleThreadExecutor();
    static final AtomicInteger pending = new AtomicInteger();

    @Implementation
    @Override
    public int enqueue(JobInfo job, JobWorkItem work) {
        pending.incrementAndGet();
        jobs.execute(() -> {
            try {
                Object service = Class.forName(job.getService().getClassName()).getDeclaredConstructor().newInstance();
                Method attach = ContextWrapper.class.getDeclaredMethod("attachBaseContext", Context.class);
                attach.setAccessible(true);
                attach.invoke(service, RuntimeEnvironment.getApplication());
                // getDeclaredMethod looks only at the service's own class, so onHandleWork must be
                // declared there and not only inherited.
                Method handle = service.getClass().getDeclaredMethod("onHandleWork", android.content.Intent.class);
                handle.setAccessible(true);
                handle.invoke(service, work.getIntent());
            } catch (Throwable e) {
                e.printStackTrace();
            } finally {
                pending.decrementAndGet();
            }
        });
        // Success is reported at once, before the work has run, and also when it later fails.
        return android.app.job.JobScheduler.RESULT_SUCCESS;
    }
}
