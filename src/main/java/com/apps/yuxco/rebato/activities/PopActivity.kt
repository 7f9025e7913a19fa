/*
 * Shows a message popup that can appear over the lock screen and turn the display on. When the
 * "body" extra is present, it replaces the message text, and the OK button ends the app.
 */
package com.apps.yuxco.rebato.activities

import android.annotation.SuppressLint
import android.os.Build
import android.os.Bundle
import android.view.WindowManager
import androidx.appcompat.app.AppCompatActivity
import com.apps.yuxco.rebato.databinding.ActivityPopBinding

class PopActivity : AppCompatActivity() {

    private lateinit var binding : ActivityPopBinding

    @Suppress("DEPRECATION")
    @SuppressLint("ObsoleteSdkInt")
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = ActivityPopBinding.inflate(layoutInflater)
        setContentView(binding.root)

        // Show the popup over the lock screen and wake the display
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O_MR1) {
            this.setShowWhenLocked(true)
            this.setTurnScreenOn(true)
        } else {
            this.window.addFlags(WindowManager.LayoutParams.FLAG_SHOW_WHEN_LOCKED)
            this.window.addFlags(WindowManager.LayoutParams.FLAG_TURN_SCREEN_ON)
        }

        val bundle = intent.extras

        // A missing bundle or body leaves the layout's own text in place.
        val body = bundle?.getString("body")

        if (body != null){
            binding.content.tvMessageBody.text = body
        }

        binding.content.btnPopOk.setOnClickListener {
            // Ends the whole process, not only this activity, so any other screens of the app
            // close too.
            System.exit(0)
        }
    }
}
