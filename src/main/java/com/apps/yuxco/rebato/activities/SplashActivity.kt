/*
 * Shows the splash layout, then, if CheckMate.dybox accepts this activity and its root layout,
 * decides which screen comes next. When Preferences reports stored authentication, autoAuth sends
 * the saved email and password through Intervigia.auth. In the auth callback it either calls
 * setStatus for a device passed in with "activate" and "id" extras, or goes straight to showMain.
 * Without stored authentication, showLogin opens LoginActivity instead. Both exits start the next
 * screen in a cleared task.
 */
package com.apps.yuxco.rebato.activities

import android.content.Intent
import android.os.Bundle
import androidx.appcompat.app.AppCompatActivity
import com.apps.yuxco.rebato.databinding.ActivitySplashBinding
import com.apps.yuxco.rebato.net.Intervigia
import com.apps.yuxco.rebato.shared.CheckMate
import com.apps.yuxco.rebato.shared.Preferences

class SplashActivity : AppCompatActivity() {
    private lateinit var binding: ActivitySplashBinding
    private lateinit var rebato: Intervigia

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = ActivitySplashBinding.inflate(layoutInflater)
        setContentView(binding.root)

        // When dybox returns false nothing else runs, so rebato is never initialised and the
        // splash layout stays on screen.
        if (CheckMate.dybox(this, binding.clSplash )) {

            rebato = Intervigia(this)

            if (Preferences(this).checkAuth()) {
                this.autoAuth()
            }else{
                this.showLogin()
            }

        }
    }

    private fun autoAuth() {
        val email = Preferences(this).getData().email
        val password = Preferences(this).getData().password


        rebato.auth(email, password ,{ res ->
            val it = this.intent
            // Both extras must be present; with only one of them the plain showMain branch runs.
            if (it != null && it.hasExtra("activate") && it.hasExtra("id")){
                val device_id:Int? = this.intent?.extras?.getInt("id")
                if(device_id != null){

                    rebato.setStatus(device_id, {
                        showMain()
                    })

                }
            }
            else{
                showMain()
            }

        })
    }

    private fun showLogin() {
        val intent = Intent(
            this,
            LoginActivity::class.java
        )
        // NEW_TASK together with CLEAR_TASK drops the existing task, so pressing Back from the
        // login screen does not return to the splash.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK)
        startActivity(intent)
    }

    fun showMain() {
        val intent = Intent(this, MainActivity::class.java)

        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK)

        //Mandamos a la ventana de locacion deseada
        if (this.intent.hasExtra("view")) {
            intent.putExtra("view", this.intent?.extras?.getString("view"))
        }

        startActivity(intent)
    }

}
