/*
 * Collects an email and password, checks that neither is empty, and hands them to Intervigia.auth
 * while a DynamicBox loading layout covers the form. The callback removes the loading layout. On
 * success, loginSuccessful saves the email choice and opens MainActivity in a fresh task. The
 * remember checkbox and email field are prefilled from Preferences, so a remembered email
 * reappears on the next launch.
 */
package com.apps.yuxco.rebato.activities

import android.content.Intent
import android.os.Bundle
import androidx.appcompat.app.AppCompatActivity
import com.apps.yuxco.rebato.R
import com.apps.yuxco.rebato.databinding.ActivityLoginBinding
import com.apps.yuxco.rebato.net.Intervigia
import com.apps.yuxco.rebato.objects.AlertButton
import com.apps.yuxco.rebato.objects.ButtonType
import com.apps.yuxco.rebato.shared.Preferences
import com.apps.yuxco.rebato.shared.Utils
import mehdi.sakout.dynamicbox.DynamicBox

class LoginActivity : AppCompatActivity() {
    private lateinit var binding: ActivityLoginBinding
        /**
         * Wraps llLogin and is shared by the auth callback and loginSuccessful, so it is set in
         * onCreate before any click can reach either.
         */
        lateinit var box : DynamicBox

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = ActivityLoginBinding.inflate(layoutInflater)
        setContentView(binding.root)
        val intervigia = Intervigia(this)
        box = DynamicBox(this, binding.llLogin)
        // The checkbox starts ticked only when Preferences reports a remembered email, which
        // matches the prefilled address below.
        binding.cbRemember.isChecked = Preferences(this).anyRememberedEmail()
        binding.inputEmail.setText(Preferences(this).getRememberedEmail())
        binding.btnLogin.setOnClickListener{ _ ->

            if (binding.inputEmail.text.isNotEmpty()){
                if (binding.inputPassword.text.isNotEmpty()) {

                    // The loading layout covers llLogin until the callback fires. hideAll runs on both
                    // outcomes, so a failed auth just brings the form back.
                    box.showLoadingLayout()

                    intervigia.auth(
                        binding.inputEmail.text.toString(),
                        binding.inputPassword.text.toString(),
                        callback = { success ->
                            box.hideAll()
                            if (success) loginSuccessful()
                        }
                    )

                } else {
                    Utils.dialog(
                        this,
                        getString(R.string.err_title),
                        getString(R.string.login_empty_password),
                        AlertButton("OK", {di, _ ->
                            di.dismiss()
                        },ButtonType.NEUTRAL)
                    )
                }
            } else {
                Utils.dialog(
                    this,
                    getString(R.string.err_title),
                    getString(R.string.login_empty_email),
                    AlertButton("OK", {di, _ ->
                        di.dismiss()
                    },ButtonType.NEUTRAL)
                )
            }
        }
    }

    fun loginSuccessful(){
        this.box.hideAll()
        // Runs only after auth reported success, so the email passed here, along with the current
        // checkbox state, is one the server accepted.
        Preferences(this).rememberEmail(binding.inputEmail.text.toString(), binding.cbRemember.isChecked)
        val intent = Intent(this, MainActivity::class.java)
        // CLEAR_TASK together with NEW_TASK drops this activity and the rest of the task, so Back
        // from MainActivity does not return to the login form.
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK)
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
        startActivity(intent)
    }
}
