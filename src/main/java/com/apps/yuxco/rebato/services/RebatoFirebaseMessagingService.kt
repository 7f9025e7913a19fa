/*
 * Receives Firebase Cloud Messaging callbacks. New registration tokens are saved to Preferences.
 * Incoming messages are routed by lock state: when the keyguard restricts input, the data
 * payload's "message" goes to PopActivity as the "body" extra; otherwise a system notification is
 * posted through Notification, using the payload's "view" key and the notification sound.
 */
package com.apps.yuxco.rebato.services

import android.app.KeyguardManager
import android.content.Context
import android.content.Intent
import android.util.Log
import com.apps.yuxco.rebato.activities.PopActivity
import com.apps.yuxco.rebato.shared.Notification
import com.apps.yuxco.rebato.shared.Preferences
import com.google.firebase.messaging.FirebaseMessagingService
import com.google.firebase.messaging.RemoteMessage

class RebatoFirebaseMessagingService : FirebaseMessagingService() {

    override fun onNewToken(token: String) {
        Log.d("FIREBASE", "Token: $token")
        Preferences(applicationContext).saveToken(token)
    }

    override fun onMessageReceived(remoteMessage: RemoteMessage) {

        val km: KeyguardManager = this.getSystemService(Context.KEYGUARD_SERVICE) as KeyguardManager

        if (km.inKeyguardRestrictedInputMode()) {

            val i = Intent()
            i.setClass(this, PopActivity::class.java)
            i.addFlags(Intent.FLAG_ACTIVITY_NO_ANIMATION)

            // NEW_TASK is needed because the activity is started from a service context, which has
            // no task of its own.
            i.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)

            i.putExtra("body", remoteMessage.data["message"])
            startActivity(i)

        } else {
            // When the device is unlocked, data messages without a "message" key are dropped
            // silently.
            if(remoteMessage.data["message"] != null) {
                val notification = Notification(applicationContext)
                notification.showNotification(
                    remoteMessage.data["message"] ?: "",
                    remoteMessage.notification?.sound ?: "default",
                    remoteMessage.data["view"] ?: ""
                )
            }
        }

    }
}
