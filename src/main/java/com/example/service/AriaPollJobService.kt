/*
 * Performs one background sync per JobScheduler job on an IO coroutine, reschedules wakeups when
 * the sync returns true, then reports the job as done.
 */
package com.example.service

import android.app.job.JobParameters
import android.app.job.JobService
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.launch

/**
 * Runs [BackgroundAlertEngine] from JobScheduler.
 */
class AriaPollJobService : JobService() {

    /**
     * SupervisorJob keeps one failed launch from cancelling the scope used by later jobs.
     */
    private val scope = CoroutineScope(SupervisorJob() + Dispatchers.IO)

    override fun onStartJob(params: JobParameters?): Boolean {
        val appCtx = applicationContext
        scope.launch {
            var keepAlive = false
            try {
                keepAlive = BackgroundAlertEngine.runSingleSyncAndCheck(appCtx)
            } finally {
                if (keepAlive) {
                    BackgroundAlertEngine.scheduleBackgroundWakeups(appCtx)
                }
                jobFinished(params, false)
            }
        }
        // Returning true tells JobScheduler the work goes on until jobFinished is called.
        return true
    }

    override fun onStopJob(params: JobParameters?): Boolean {
        // Asks for a reschedule if the job is stopped early; the running coroutine is not
        // cancelled here.
        return true
    }
}
