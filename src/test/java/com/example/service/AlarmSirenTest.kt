/*
 * Runs the alarm siren under Robolectric. Starting it must play sound and post exactly one
 * notification. A silence broadcast for the same alarm id must then stop the sound, remove the
 * notification and record the id in the saved session. The check order follows where the work
 * runs: the sound and notification are checked after the main looper is idled, and the session is
 * checked by waiting on its flow.
 */
package com.example.service

import android.app.Application
import android.app.NotificationManager
import android.content.Context
import android.content.Intent
import android.media.RingtoneManager
import androidx.test.core.app.ApplicationProvider
import com.example.data.local.SessionManager
import com.example.util.AlarmSoundManager
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.runBlocking
import kotlinx.coroutines.withTimeout
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowLooper
import org.robolectric.shadows.ShadowMediaPlayer
import org.robolectric.shadows.util.DataSource

@RunWith(RobolectricTestRunner::class)
class AlarmSirenTest {

    @Test
    fun triggeredAlarmRingsAndNotifiesUntilSilenced() {
        val context = ApplicationProvider.getApplicationContext<Application>()
        val notifications = shadowOf(context.getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager)
        // The platform alarm sound, as Robolectric's MediaPlayer knows it.
        ShadowMediaPlayer.addMediaInfo(
            DataSource.toDataSource(context, RingtoneManager.getDefaultUri(RingtoneManager.TYPE_ALARM)),
            ShadowMediaPlayer.MediaInfo(60_000, 0)
        )

        // 42 is the alarm id that the silence broadcast below names in its alarm_id extra. The
        // fourth argument must appear in the notification title.
        AlarmSoundManager.startSirenAndAlert(context, 42, "Budi", "A12", "Kebakaran", "continuous")

        assertTrue(AlarmSoundManager.isSirenPlaying)
        assertEquals(1, notifications.allNotifications.size)
        assertTrue(shadowOf(notifications.allNotifications[0]).contentTitle.contains("Kebakaran"))

        context.sendBroadcast(
            Intent(context, AlarmActionReceiver::class.java).setAction(AlarmActionReceiver.ACTION_SILENCE_LOCAL).putExtra("alarm_id", 42)
        )
        // sendBroadcast only queues the delivery. Idling the main looper runs the receiver before
        // the assertions.
        ShadowLooper.idleMainLooper()

        assertFalse(AlarmSoundManager.isSirenPlaying)
        assertTrue(notifications.allNotifications.isEmpty())
        // The receiver stores the silenced alarm off the main thread.
        runBlocking { withTimeout(5_000) { SessionManager(context).session.first { it.silencedAlarmId == 42 } } }
    }
}
