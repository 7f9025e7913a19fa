/*
 * Asks for a PIN and sends it, with the id and status from the launching intent, to
 * Intervigia.setArmor. On success it returns RESULT_OK with the same status to the caller and
 * finishes. On failure the PIN field is cleared for another try. Touching outside the window does
 * not dismiss it.
 */
package com.apps.yuxco.rebato.activities

import android.content.Context
import android.content.Intent
import android.content.pm.ActivityInfo
import android.os.Build
import android.os.Bundle
import android.view.View.GONE
import android.view.View.VISIBLE
import android.view.inputmethod.InputMethodManager
import androidx.appcompat.app.AppCompatActivity
import com.apps.yuxco.rebato.databinding.ActivityPinBinding
import com.apps.yuxco.rebato.net.Intervigia

class PinActivity : AppCompatActivity() {
    lateinit var binding: ActivityPinBinding

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = ActivityPinBinding.inflate(layoutInflater)
        setContentView(binding.root)
        setFinishOnTouchOutside(false)
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.O) {
            requestedOrientation = ActivityInfo.SCREEN_ORIENTATION_PORTRAIT
        }

        val intervigia = Intervigia(this)

        // The intent must carry extras with an int "id" and a boolean "status", or this line
        // throws.
        val extras = intent?.extras!!

        binding.etPin.requestFocus()

        val inputMethodManager = getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager

        showKeyboard(inputMethodManager)


        binding.btnOk.setOnClickListener { _ ->
            binding.pbLoading.visibility = VISIBLE

            // The input and button stay disabled until the callback fires, so only one PIN is sent
            // per request.
            binding.tilPin.isEnabled = false
            binding.btnOk.isEnabled = false

            intervigia.setArmor(extras.getInt("id"), binding.etPin.text.toString(), extras.getBoolean("status"), callback = {
                    success ->
                binding.pbLoading.visibility = GONE
                binding.tilPin.isEnabled = true
                binding.btnOk.isEnabled = true
                if (success){
                    val i = Intent()
                    i.putExtra("status", extras.getBoolean("status"))
                    setResult(RESULT_OK, i)
                    finish()
                } else binding.etPin.text.clear()
            })

        }

    }

    private fun showKeyboard(kb: InputMethodManager) {


            // The 200 ms delay after requestFocus lets the field be focused in a shown window
            // before the keyboard is requested.
            binding.etPin.postDelayed({
                kb.showSoftInput(binding.etPin, 0)
            }, 200L)

    }
}
