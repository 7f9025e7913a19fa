/*
 * Builds and posts the app's notification. The constructor looks up NotificationManager and, on
 * Android O and later, registers a high-importance channel whose id and name are both channelName.
 * showNotification then builds a NotificationCompat notification on that channel; tapping it opens
 * SplashActivity with the given "view" extra. Every post uses the same id NID, so a new message
 * replaces the one already shown instead of stacking.
 */
package com.apps.yuxco.rebato.shared

import android.app.NotificationChannel
import android.app.NotificationManager
import android.app.PendingIntent
import android.content.Context
import android.content.Intent
import android.graphics.BitmapFactory
import android.media.AudioAttributes
import android.net.Uri
import android.os.Build
import androidx.core.app.NotificationCompat
import com.apps.yuxco.rebato.R
import com.apps.yuxco.rebato.activities.SplashActivity

class Notification(val context:Context)
{

    private val NID = 123
    private val nManager : NotificationManager
    private val channelName = "rebato_notifications"
    private val channelDescription = "Rebato notification channel for Android Oreo."

    init{
        nManager = context.getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager
        if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.O)
        {
            val audioAttributes = AudioAttributes.Builder()
                .setUsage(AudioAttributes.USAGE_ALARM)
                .setContentType(AudioAttributes.CONTENT_TYPE_SONIFICATION)
                .build()

            val channel = NotificationChannel(channelName,channelName,NotificationManager.IMPORTANCE_HIGH)
            channel.description = channelDescription
            // The pattern alternates off and on durations in milliseconds: wait 1, vibrate 1, wait
            // 1.
            channel.vibrationPattern = longArrayOf(1,1,1)
            channel.lockscreenVisibility = NotificationCompat.VISIBILITY_PUBLIC
            channel.setSound(Uri.parse("android.resource://com.example.alerts/default"), audioAttributes)
            // Registering an existing channel id again does not change its importance or sound, so
            // later constructions keep the first channel's settings.
            nManager.createNotificationChannel(channel)
        }
    }

    fun showNotification(message: String, ringtone:String, view:String)
    {
        val intent = Intent(context,SplashActivity::class.java)
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK)
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
        intent.putExtra("view", view)

        // Request code 0 with FLAG_UPDATE_CURRENT reuses one PendingIntent, so its "view" extra is
        // overwritten by the latest message.
        val content = PendingIntent.getActivity(
            context,
            0,
            intent,
            PendingIntent.FLAG_UPDATE_CURRENT
        )

        // getIdentifier returns 0 when no raw resource named ringtone exists, and that 0 then
        // becomes the URI's last segment.
        val alarmSound = Uri.parse("android.resource://com.example.alerts/" + context.resources.getIdentifier(ringtone,"raw",context.packageName))
        val logo = BitmapFactory.decodeResource(context.resources, R.mipmap.ic_launcher)
        val notify = NotificationCompat.Builder(context,channelName)
            .setSmallIcon(R.drawable.notification)
            .setLargeIcon(logo)
            .setContentTitle(context.getString(R.string.app_name))
            .setContentText(message)
            .setStyle(NotificationCompat.BigTextStyle().bigText(message))
            .setContentIntent(content)
            .setPriority(NotificationCompat.PRIORITY_MAX)
            .setVibrate(longArrayOf(1,1,1))
            .setCategory(NotificationCompat.CATEGORY_EVENT)
            .setVisibility(NotificationCompat.VISIBILITY_PUBLIC)
            .setSound(alarmSound)
            .build()

        nManager.notify(NID,notify)

    }

}
