package com.example.service

import android.Manifest
import android.app.AlarmManager
import android.app.PendingIntent
import android.app.job.JobInfo
import android.app.job.JobScheduler
import android.content.ComponentName
import android.content.Context
import android.content.Intent
import android.content.pm.PackageManager
import android.location.Location
import android.location.LocationManager
import android.os.SystemClock
import androidx.core.content.ContextCompat
import com.example.data.local.SessionManager
import com.example.data.model.ChatMessageItem
import com.example.data.model.LoginMode
import com.example.data.model.WargaEntity
import com.example.data.model.toMessageItem
import com.example.data.repository.AriaRepository
import com.example.util.AlarmSoundManager
import com.example.util.Formatters
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.launch
import java.util.Locale

/**
 * Pemantau alarm, chat, telepon & IPL. While the app is in front, [runAlertMonitorLoop] syncs every
 * 3.5 s; in the background JobScheduler ([AriaPollJobService]) and AlarmManager ([AlarmPollReceiver])
 * wake it for one [runSingleSyncAndCheck] each, then reschedule. The AlarmManager wakeup is the
 * fallback for when jobs are held back (Doze): each job run pushes it further out.
 */
object BackgroundAlertEngine {
    private const val JOB_ID = 7301
    private const val JOB_INTERVAL_MS = 60_000L
    private const val ALARM_INTERVAL_MS = 5 * 60_000L

    private val scope = CoroutineScope(SupervisorJob() + Dispatchers.IO)
    private var monitorJob: Job? = null
    @Volatile
    private var appInForeground = false
    @Volatile
    private var repository: AriaRepository? = null
    // Warga id and IPL id → status as last seen; the first check after start or a change of user is the baseline.
    private var iplSnapshot: Pair<Int, Map<Int, String>>? = null

    @Synchronized
    fun setAppInForeground(inForeground: Boolean) {
        appInForeground = inForeground
        // The loop belongs to the foreground; in the background the wakeups take over.
        if (!inForeground) {
            monitorJob?.cancel()
            monitorJob = null
        }
    }

    /**
     * Starts the loop unless it runs already or the app is not in front (the background wakeups
     * then stay); the background wakeups are dropped while it runs.
     */
    @Synchronized
    fun startMonitoring(context: Context) {
        if (!appInForeground) return
        val appCtx = context.applicationContext
        appCtx.getSystemService(JobScheduler::class.java)?.cancel(JOB_ID)
        appCtx.getSystemService(AlarmManager::class.java)?.cancel(pollIntent(appCtx))
        if (monitorJob?.isActive == true) return
        monitorJob = scope.launch { runAlertMonitorLoop(appCtx) }
    }

    /** Schedules the next background wakeups; does nothing while the app is in front. */
    fun scheduleBackgroundWakeups(context: Context) {
        if (appInForeground) return
        val appCtx = context.applicationContext
        appCtx.getSystemService(JobScheduler::class.java)?.schedule(
            JobInfo.Builder(JOB_ID, ComponentName(appCtx, AriaPollJobService::class.java))
                .setMinimumLatency(JOB_INTERVAL_MS)
                .setRequiredNetworkType(JobInfo.NETWORK_TYPE_ANY)
                .build()
        )
        appCtx.getSystemService(AlarmManager::class.java)?.setAndAllowWhileIdle(
            AlarmManager.ELAPSED_REALTIME_WAKEUP,
            SystemClock.elapsedRealtime() + ALARM_INTERVAL_MS,
            pollIntent(appCtx)
        )
    }

    private fun pollIntent(context: Context): PendingIntent = PendingIntent.getBroadcast(
        context, JOB_ID, Intent(context, AlarmPollReceiver::class.java),
        PendingIntent.FLAG_UPDATE_CURRENT or PendingIntent.FLAG_IMMUTABLE
    )

    /**
     * One sync (chat/calls/alarm and IPL with the ads and arisan draws), then a notification for each
     * new alarm, chat message, incoming call, IPL change, notified ad or arisan draw. Offline, the
     * checks run on the local rows. Returns false when nobody is logged in, which ends the loop and
     * the rescheduling.
     */
    suspend fun runSingleSyncAndCheck(context: Context): Boolean {
        val appCtx = context.applicationContext
        val sessionManager = SessionManager(appCtx)
        val session = sessionManager.session.first()
        if (!session.isLoggedIn) return false
        val repo = repository ?: synchronized(this) { repository ?: AriaRepository(appCtx).also { repository = it } }
        repo.syncChatAndAlarmFromServer()
        repo.syncIplAndAlarmFromServer()
        val me = repo.getWargaById(session.wargaId) ?: return true
        val myRole = if (session.loginMode == LoginMode.IBU) "ibu" else "bapak"

        // Alarm: the same rule as the view model's collector; AlarmSoundManager rings once per alarm.
        val alarm = repo.dao.getLatestAlarmOnce()
        if (alarm != null && alarm.statusAktif && session.silencedAlarmId != alarm.id) {
            AlarmSoundManager.startSirenAndAlert(appCtx, alarm.id, alarm.pemicuNama, alarm.pemicuRumah, alarm.jenisBahaya, session.alarmDurationMode)
        } else {
            AlarmSoundManager.stopSiren(appCtx)
        }

        // Chat: group/private messages of my side, and my house's couple chat from the other role.
        val isIbu = myRole == "ibu"
        val chats = if (isIbu) repo.dao.getChatIbuIbuOnce().map { it.toMessageItem() } else repo.dao.getChatBapakOnce().map { it.toMessageItem() }
        notifyNewChat(appCtx, chats, if (isIbu) session.lastNotifiedIbuId else session.lastNotifiedBapakId, {
            it.pengirimWargaId != me.id && (it.tipeChat == "grup" || it.penerimaWargaId == me.id) && !it.isReadBy(me.id)
        }) { sessionManager.updateLastNotifiedChat(isIbu, it) }
        val couple = repo.dao.getChatPasanganOnce().map { it.toMessageItem() }
            .filter { it.pengirimRumah.trim().equals(me.nomorRumah.trim(), ignoreCase = true) }
        notifyNewChat(appCtx, couple, session.lastNotifiedPasanganId, {
            !it.pengirimRole.equals(myRole, ignoreCase = true) && !it.isReadInApp()
        }) { sessionManager.updateLastNotifiedPasangan(it) }

        // Incoming call: ringing, to me, on my side (or the couple call to my role).
        val ringing = repo.dao.getPanggilanSuaraOnce().filter {
            it.status == "ringing" && it.calleeWargaId == me.id && (it.grupMode == myRole || it.grupMode == "pasangan_to_$myRole")
        }.maxByOrNull { it.id }
        if (ringing == null) {
            AlarmSoundManager.cancelIncomingCallNotification(appCtx)
        } else if (ringing.id > session.lastNotifiedCallId) {
            AlarmSoundManager.showIncomingCallNotification(appCtx, ringing.id, ringing.callerNama, ringing.callerRumah)
            sessionManager.updateLastNotifiedCall(ringing.id)
        }

        // IPL: the admin sees every row, a resident their own.
        val ipl = if (session.loginMode == LoginMode.ADMIN) repo.allIpl.first() else repo.getIplForWarga(me.id).first()
        iplSnapshot?.takeIf { it.first == me.id }?.second?.let { before ->
            ipl.filter { before[it.id] != it.statusBayar }.forEach {
                AlarmSoundManager.notifyIplUpdated(appCtx, it.nomorRumah, it.namaWarga, it.periode, Formatters.formatRupiah(it.total), it.metodePembayaran, it.statusBayar)
            }
        }
        iplSnapshot = me.id to ipl.associate { it.id to it.statusBayar }

        // Info board and arisan, for residents: each ad's "id:notif_seq" once, after the baseline of
        // the first check since login; a draw above the last one notified (-1: the baseline).
        if (session.loginMode != LoginMode.ADMIN) {
            val ads = repo.dao.getInfoIklanOnce().filter { it.aktif && it.notifSeq > 0 }.associateBy { "${it.id}:${it.notifSeq}" }
            val notified = session.notifiedIklanTokens.split(',').toSet()
            if (session.iklanBaselineReady) ads.filterKeys { it !in notified }.values.forEach {
                AlarmSoundManager.notifyInfo(appCtx, "ipl", "📢 ${it.judul}", it.isi)
            }
            if (!session.iklanBaselineReady || !notified.containsAll(ads.keys)) sessionManager.recordNotifiedIklanTokens(notified + ads.keys)
            val draw = repo.dao.getArisanRiwayatOnce().maxByOrNull { it.id }
            if (draw != null && draw.id > session.lastNotifiedArisanId) {
                if (session.lastNotifiedArisanId >= 0) {
                    AlarmSoundManager.notifyInfo(appCtx, "arisan", "🎉 Pemenang Arisan ${draw.periode}", "Blok ${draw.nomorRumahPemenang} • ${draw.namaPemenang}")
                }
                sessionManager.updateLastNotifiedArisan(draw.id)
            }
        }

        if (!appInForeground && session.loginMode != LoginMode.ADMIN) shareCoupleLocation(appCtx, repo, me, myRole)
        return true
    }

    /**
     * Notifies the newest message for me above lastId and stores the newest id. With lastId -1
     * (nothing tracked since login) the current history becomes the baseline without a notification.
     */
    private suspend fun notifyNewChat(
        appCtx: Context,
        rows: List<ChatMessageItem>,
        lastId: Int,
        forMe: (ChatMessageItem) -> Boolean,
        save: suspend (Int) -> Unit
    ) {
        val newest = rows.maxOfOrNull { it.id } ?: return
        if (newest <= lastId) return
        val latest = rows.filter { it.id > lastId && forMe(it) }.maxByOrNull { it.id }
        if (lastId >= 0 && latest != null) {
            AlarmSoundManager.showChatNotification(appCtx, latest.pengirimNama, latest.pesan.ifBlank { "📷 Gambar" })
        }
        save(newest)
    }

    /** In the background, keeps my couple-location row fresh with the last known fix while sharing is on. */
    private suspend fun shareCoupleLocation(appCtx: Context, repo: AriaRepository, me: WargaEntity, myRole: String) {
        val normRumah = me.nomorRumah.trim().uppercase(Locale.ROOT)
        val existing = repo.dao.getLokasiPasanganOnce().find { it.keyId == "${normRumah}_$myRole" }
        if (existing == null || !existing.statusBerbagi) return
        val loc = lastKnownLocation(appCtx) ?: return
        saveLokasiPasangan(repo, normRumah, myRole, me, existing.namaPengguna, loc, existing)
    }

    private fun lastKnownLocation(context: Context): Location? {
        val granted = listOf(Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION)
            .any { ContextCompat.checkSelfPermission(context, it) == PackageManager.PERMISSION_GRANTED }
        if (!granted) return null
        val lm = context.getSystemService(LocationManager::class.java) ?: return null
        return lm.getProviders(true).mapNotNull { runCatching { lm.getLastKnownLocation(it) }.getOrNull() }.maxByOrNull { it.time }
    }
}
