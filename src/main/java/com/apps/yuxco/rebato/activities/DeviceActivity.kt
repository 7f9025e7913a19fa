/*
 * Shows one device fetched by the integer "id" extra and lets the user arm it or trigger it by
 * holding a button. Each onStart shows a loading overlay, asks Intervigia for the device and, on
 * success, stores it and calls fillViews, which fills the views and wires the switch, the mail
 * list, the timer and the button. Moving the switch opens PinActivity, and onActivityResult moves
 * the switch to the confirmed state. Holding the button starts a countdown, and only a countdown
 * that finishes sends setStatus.
 */
package com.apps.yuxco.rebato.activities

import android.content.Intent
import android.os.Bundle
import android.os.CountDownTimer
import android.view.MotionEvent
import android.view.View
import android.widget.Toast

import androidx.appcompat.app.AppCompatActivity
import androidx.core.content.res.ResourcesCompat
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.apps.yuxco.rebato.R
import com.apps.yuxco.rebato.adapters.MailAdapter
import com.apps.yuxco.rebato.databinding.ActivityDeviceBinding
import com.apps.yuxco.rebato.net.Intervigia
import com.apps.yuxco.rebato.objects.Dispositivo
import com.apps.yuxco.rebato.shared.Glovalues
import com.google.android.material.snackbar.Snackbar

import io.ghyeok.stickyswitch.widget.StickySwitch

import mehdi.sakout.dynamicbox.DynamicBox

class DeviceActivity : AppCompatActivity() {

    private var extras: Bundle? = null
    lateinit var binding: ActivityDeviceBinding
    /**
     * Loading overlay laid over the device scroll view; it is shown before each fetch and hidden
     * in the callback whether or not the fetch worked.
     */
    private lateinit var box: DynamicBox
    private lateinit var rebato: Intervigia
    /**
     * Assigned only when a fetch succeeds, so fillViews and the listeners it installs must not run
     * before then.
     */
    private lateinit var device: Dispositivo
    private lateinit var lmanager: RecyclerView.LayoutManager
    private lateinit var adapter: MailAdapter

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = ActivityDeviceBinding.inflate(layoutInflater)
        setContentView(binding.root)

        setSupportActionBar(binding.toolbar)
        supportActionBar?.setDisplayHomeAsUpEnabled(true)

        // The box must exist before onStart, which shows its loading layout.
        box = DynamicBox(this, binding.device.svDevice)
        // The button stays hidden until fillViews finds a device that is not a "sirena".
        binding.fab.hide()
    }

    override fun onStart() {
        super.onStart()
        rebato = Intervigia(this)
        // Without extras no fetch is made and the loading layout stays visible.
        extras = intent?.extras

        box.showLoadingLayout()
        extras?.let {
            rebato.getDispositivo(it.getInt("id")) { status, dispositivo ->
                box.hideAll()
                if (status && dispositivo != null) {
                    this.device = dispositivo
                    fillViews()
                }
            }
        }
    }

    override fun onResume() {
        super.onResume()
        // Android calls onStart before onResume, so this call repeats the fetch, and each
        // successful fetch runs fillViews again with fresh listeners and a new timer.
        onStart()
    }

    private fun compatGetColor(id: Int): Int {
        return ResourcesCompat.getColor(resources, id, theme)
    }

    /**
     * Takes all its data from device and decides what is visible from tipo: only "control" shows
     * the armor switch, "aplicacion" hides the details card, and every type except "sirena" gets
     * the hold-to-trigger button.
     */
    private fun fillViews() {
        title = device.nombre
        // A null online value counts as offline, which disables the switch and gives it the dark
        // colour.
        val status = device.online == true
        if (device.tipo == "control")
            binding.sArmor.visibility = View.VISIBLE

        binding.sArmor.isEnabled = status

        binding.sArmor.setSwitchColor(
            compatGetColor(if (status) R.color.eventCritical else R.color.colorPrimaryDark)
        )

        // Armor 1 maps to RIGHT (armed); 0 and any other value, null included, map to LEFT.
        binding.sArmor.setDirection(
            when (device.armor) {
                0 -> StickySwitch.Direction.LEFT
                1 -> StickySwitch.Direction.RIGHT
                else -> StickySwitch.Direction.LEFT
            }, false, false
        )
        binding.sArmor.onSelectedChangeListener = object : StickySwitch.OnSelectedChangeListener {
            override fun onSelectedChange(direction: StickySwitch.Direction, text: String) {
                // The requested state goes to PinActivity, and the switch is changed for good only
                // when the result comes back in onActivityResult.
                val intent = Intent(this@DeviceActivity, PinActivity::class.java)
                intent.putExtra("id", device.id)
                intent.putExtra("status", direction == StickySwitch.Direction.RIGHT)

                startActivityForResult(intent, Glovalues.PIN_RC)
            }
        }

        // With no emails the list gets no adapter and stays empty.
        if (device.emails != null) {
            adapter = MailAdapter(device.emails!!)
            lmanager = LinearLayoutManager(this@DeviceActivity)

            binding.device.rvMails.layoutManager = lmanager

            binding.device.rvMails.adapter = adapter
        }

        // Informacion basica si no es una aplicacion
        if (device.tipo != "aplicacion") {
            if (device.mac != null)
                binding.device.tvMac.setText(fMac(device.mac!!))
        } else {
            binding.device.cvDetallesDispositivo.visibility = View.GONE
        }

        // Condicion para sirenas
        if (device.tipo != "sirena") {
            binding.cvPress.visibility = View.VISIBLE
            binding.fab.show()
        }
        // Starts the label at the full activation time before any tick.
        binding.tvTimerCount.text = getString(R.string.sdev_act_msg, device.tiempo_activacion)

        // Cuenta regresiva mientras se mantiene presionado el boton; al terminar se envia el estado
        val cdTimer: CountDownTimer =
            object : CountDownTimer((device.tiempo_activacion?.toLong() ?: 0) * 1000L, 10) {
                override fun onTick(millisUntilFinished: Long) {
                    // Adding 1000 before dividing rounds up, so with 2500 ms left the label reads
                    // 3 and with 999 ms left it reads 1, never 0 while running.
                    binding.tvTimerCount.text =
                        getString(R.string.sdev_act_msg, (millisUntilFinished + 1000) / 1000)
                }

                override fun onFinish() {
                    // With a null id nothing is sent and the progress view stays visible.
                    device.id?.let {
                        rebato.setStatus(it) { success ->
                            if (success) {
                                binding.cvContainsProgressView.visibility = View.INVISIBLE // se oculta el dimensionador
                                Snackbar.make(
                                    binding.clDevice,
                                    getString(R.string.sdev_act),
                                    Snackbar.LENGTH_LONG
                                )
                                    .show()
                            }
                        }
                    }
                }
            }

        // Returning true on ACTION_DOWN keeps the later UP and CANCEL events for this button, so
        // the timer can be stopped when the finger lifts.
        binding.fab.setOnTouchListener { v, event ->
            when (event.action) {
                MotionEvent.ACTION_DOWN -> {
                    binding.cvPress.visibility = View.GONE
                    binding.cvContainsProgressView.visibility = View.VISIBLE // se hace visible para mostrar el progreso
                    cdTimer.start()
                    return@setOnTouchListener true
                }
                // Releasing before the countdown ends, or a gesture that the system cancels, cancels
                // the timer, so the status is sent only if the button is held for the full
                // activation time.
                MotionEvent.ACTION_UP, MotionEvent.ACTION_CANCEL -> {
                    // Cancels the countdown
                    binding.cvPress.visibility = View.VISIBLE
                    binding.tvTimerCount.text = getString(R.string.sdev_act_msg, 0)
                    binding.cvContainsProgressView.visibility = View.INVISIBLE // se oculta el dimensionador

                    cdTimer.cancel()
                    return@setOnTouchListener true
                }
                else -> false
            }
        }
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        when (resultCode) {
            RESULT_OK -> {
                if (requestCode == Glovalues.PIN_RC) {
                    // The !! throws if the result has no Intent or no extras. A missing "status"
                    // key reads as false.
                    val status = data?.extras?.getBoolean("status")!!
                    if (status)
                        Toast.makeText(
                            this@DeviceActivity,
                            getString(R.string.dev_armor_on),
                            Toast.LENGTH_LONG
                        ).show()
                    else
                        Toast.makeText(
                            this@DeviceActivity,
                            getString(R.string.dev_armor_off),
                            Toast.LENGTH_LONG
                        ).show()
                    // Sets the switch to match the state PinActivity confirmed.
                    binding.sArmor.setDirection(
                        if (status) StickySwitch.Direction.RIGHT else StickySwitch.Direction.LEFT,
                        false,
                        false
                    )
                }
            }
            // Shown for any request that comes back cancelled. The switch is not moved back here.
            RESULT_CANCELED -> {
                Toast.makeText(
                    this@DeviceActivity,
                    getString(R.string.dia_cancel),
                    Toast.LENGTH_LONG
                ).show()
            }
        }
    }

    /**
     * A 12-character string is split into colon-separated pairs, for example "A1B2C3D4E5F6"
     * becomes "A1:B2:C3:D4:E5:F6". Any other length is returned unchanged.
     */
    private fun fMac(mac: String): String {
        var formatted = ""
        if (mac.length == 12) {
            formatted += mac[0]
            formatted += mac[1]
            formatted += ":"
            formatted += mac[2]
            formatted += mac[3]
            formatted += ":"
            formatted += mac[4]
            formatted += mac[5]
            formatted += ":"
            formatted += mac[6]
            formatted += mac[7]
            formatted += ":"
            formatted += mac[8]
            formatted += mac[9]
            formatted += ":"
            formatted += mac[10]
            formatted += mac[11]
        } else {
            formatted = mac
        }
        return formatted
    }

}
