/*
 * Calls RebatoFirebaseMessagingService's callbacks directly on a service built by Robolectric and
 * checks what they leave behind. A new token is held until the next login sends it to the server.
 * A message normally posts a notification on the rebato_notifications channel that opens
 * SplashActivity on the message's view. While the keyguard restricts input, it starts PopActivity
 * instead and posts nothing.
 */
package com.apps.yuxco.rebato

import android.app.KeyguardManager
import android.app.NotificationManager
import com.apps.yuxco.rebato.activities.PopActivity
import com.apps.yuxco.rebato.activities.SplashActivity
import com.apps.yuxco.rebato.services.RebatoFirebaseMessagingService
import com.google.firebase.messaging.RemoteMessage
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.robolectric.Robolectric
import org.robolectric.Shadows.shadowOf

class PushTest : AppTest() {
    /**
     * This is a getter, so each use builds and creates a new service instance.
     */
    private val service get() = Robolectric.buildService(RebatoFirebaseMessagingService::class.java).create().get()

    /**
     * The view extra travels with the message and ends up on the notification's intent.
     */
    private fun message(text: String) =
        RemoteMessage.Builder("rebato@fcm").addData("message", text).addData("view", "eventos").build()

    @Test
    fun aNewTokenIsRegisteredWithTheServerAtTheNextLogin() {
        service.onNewToken("push-token-2")
        logIn()
        assertEquals(listOf("push-token-2"), api.terminals())
    }

    @Test
    fun aMessagePostsANotificationThatOpensItsTab() {
        service.onMessageReceived(message("Alarma activada en Casa"))
        val manager = shadowOf(app.getSystemService(NotificationManager::class.java))
        val posted = manager.allNotifications.single()
        assertEquals("rebato_notifications", posted.channelId)
        assertEquals(app.getString(R.string.app_name), shadowOf(posted).contentTitle)
        assertEquals("Alarma activada en Casa", shadowOf(posted).contentText)
        val open = shadowOf(posted.contentIntent).savedIntent
        assertEquals(SplashActivity::class.java.name, open.component!!.className)
        assertEquals("eventos", open.getStringExtra("view"))
        assertTrue(manager.notificationChannels.any { it.id == "rebato_notifications" })
    }

    @Test
    fun onTheLockScreenTheMessageOpensThePopUp() {
        // This makes the keyguard report restricted input mode, which sends the message down the
        // pop-up path.
        shadowOf(app.getSystemService(KeyguardManager::class.java)).setinRestrictedInputMode(true)
        service.onMessageReceived(message("Alarma activada en Casa"))
        assertTrue(shadowOf(app.getSystemService(NotificationManager::class.java)).allNotifications.isEmpty())
        // The launch comes from a service, so it is read from the application's shadow rather than
        // an activity's.
        val pop = shadowOf(app).nextStartedActivity
        assertEquals(PopActivity::class.java.name, pop.component!!.className)
        val shown = start(PopActivity::class.java, pop)
        assertEquals("Alarma activada en Casa", shown.findViewById<android.widget.TextView>(R.id.tvMessageBody).text.toString())
    }
}
