/*
 * Checks the device list, the device screen and the PIN flow against the test server, after a
 * login before each test. The list test reads each row's texts and icons. It then checks the
 * dynamic shortcuts built from the same devices and the taps that open a device or refuse a siren.
 * Other tests rebind a recycled row, detach the fragment while a load is running, press a row's
 * activate button and hold the device screen's button through its countdown. The last test arms a
 * control through PinActivity. Outcomes are read from the views and from the last event code the
 * server recorded.
 */
package com.apps.yuxco.rebato

import android.app.Activity
import android.content.pm.ShortcutManager
import android.view.MotionEvent
import android.view.View
import androidx.recyclerview.widget.RecyclerView
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import com.apps.yuxco.rebato.activities.DeviceActivity
import com.apps.yuxco.rebato.activities.MainActivity
import com.apps.yuxco.rebato.activities.PinActivity
import com.apps.yuxco.rebato.activities.SplashActivity
import com.apps.yuxco.rebato.adapters.DeviceAdapter
import com.apps.yuxco.rebato.fragments.DevicesFragment
import com.apps.yuxco.rebato.shared.Preferences
import io.ghyeok.stickyswitch.widget.StickySwitch
import java.time.Duration
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowToast

class DevicesTest : AppTest() {
    @Before
    fun loggedIn() = logIn()

    /**
     * Sends one touch event at 0,0 to the activation button; separate DOWN and UP calls let the
     * test set how long the press lasts by advancing the looper in between.
     */
    private fun hold(device: DeviceActivity, action: Int) =
        device.binding.fab.dispatchTouchEvent(MotionEvent.obtain(0, 0, action, 0f, 0f, 0))

    @Test
    fun theListShowsEachDeviceSortedByTypeAndMakesShortcuts() {
        val main = start(MainActivity::class.java)
        // The app-only device (id 5) comes first, then the controls, then the sirens, so rows are
        // sorted by type and not by id.
        val rows = rows(main, R.id.rv_devices)
        assertEquals(listOf("App Familia", "Control Casa", "Control Negocio", "Sirena Patio", "Sirena Cochera"),
            rows.map { text(it, R.id.tvDescripcion) })
        val (appOnly, casa, negocio, patio, cochera) = rows
        assertEquals(app.getString(R.string.dev_status_onlyapp), text(appOnly, R.id.tvOnline))
        assertEquals(R.drawable.application, icon(appOnly, R.id.iv_online))
        // The app-only device has no last event, so its event block is INVISIBLE rather than GONE
        // and still takes up its space in the row.
        assertEquals(View.INVISIBLE, appOnly.findViewById<View>(R.id.rlUltimoEvento).visibility)
        assertEquals(listOf(R.string.dev_status_online, R.string.dev_armor_off, R.string.dev_event_disable).map(app::getString),
            listOf(text(casa, R.id.tvOnline), text(casa, R.id.tvArmor), text(casa, R.id.tvEvent)))
        assertEquals(R.drawable.control_online, icon(casa, R.id.iv_online))
        assertEquals(R.drawable.event_disarmor, icon(casa, R.id.iv_event))
        assertTrue(text(casa, R.id.tvTimestamp).matches(Regex("\\d\\d de \\w+ del \\d{4} \\(\\d\\d:\\d\\d\\)")))
        assertEquals(listOf(R.string.dev_status_offline, R.string.dev_armor_on, R.string.dev_event_disconn).map(app::getString),
            listOf(text(negocio, R.id.tvOnline), text(negocio, R.id.tvArmor), text(negocio, R.id.tvEvent)))
        assertEquals(R.drawable.control_offline, icon(negocio, R.id.iv_online))
        assertEquals(R.drawable.ic_event_auth, icon(patio, R.id.iv_event))
        assertEquals(R.drawable.siren_online, icon(patio, R.id.iv_online))
        assertEquals(R.drawable.siren_offline, icon(cochera, R.id.iv_online))

        val shortcuts = app.getSystemService(ShortcutManager::class.java).dynamicShortcuts
        // Only ids 1, 2 and 5 get shortcuts, the two controls and the app-only device; the sirens
        // get none.
        assertEquals(listOf("1", "2", "5"), shortcuts.map { it.id })
        assertEquals(app.getString(R.string.sc_title_activate, "Control Casa"), shortcuts[0].shortLabel)
        // Each shortcut goes through SplashActivity, carrying activate=true and the device id.
        val intent = shortcuts[0].intent!!
        assertEquals(SplashActivity::class.java.name, intent.component!!.className)
        assertTrue(intent.getBooleanExtra("activate", false))
        assertEquals(1, intent.getIntExtra("id", 0))

        // Tapping a siren row only shows a toast and starts nothing, while tapping a control opens
        // DeviceActivity with its id.
        patio.findViewById<View>(R.id.cvDevice).performClick()
        assertEquals(app.getString(R.string.dev_msg_siren), ShadowToast.getTextOfLatestToast())
        assertNull(nextStarted(main))
        casa.findViewById<View>(R.id.cvDevice).performClick()
        val opened = nextStarted(main)!!
        assertEquals(DeviceActivity::class.java.name, opened.component!!.className)
        assertEquals(1, opened.getIntExtra("id", 0))

        // Pulling the list down loads it again.
        val list = main.findViewById<RecyclerView>(R.id.rv_devices)
        // The refresh installs a new adapter, so a changed adapter identity marks the end of the
        // reload.
        val before = list.adapter
        // A launcher that holds fewer shortcuts than the devices gets the first ones.
        shadowOf(app.getSystemService(ShortcutManager::class.java)).setMaxShortcutCountPerActivity(2)
        (main.supportFragmentManager.findFragmentById(R.id.frag_content) as DevicesFragment).onRefresh()
        waitUntil { list.adapter !== before }
        // With a limit of 2, the first two shortcut ids in list order remain and id 5 is dropped.
        assertEquals(listOf("1", "2"), app.getSystemService(ShortcutManager::class.java).dynamicShortcuts.map { it.id })
    }

    @Test
    fun aRecycledRowShowsItsNewDeviceWhole() {
        val main = start(MainActivity::class.java)
        val list = main.findViewById<RecyclerView>(R.id.rv_devices)
        val rows = rows(main, R.id.rv_devices)
        // The rows of a siren and of the app without a last event, scrolled back in as "Control Casa".
        for (row in listOf(rows[3], rows[0])) {
            (list.adapter as DeviceAdapter).bindViewHolder(list.getChildViewHolder(row) as DeviceAdapter.DeviceViewHolder, 1)
            assertEquals(View.VISIBLE, row.findViewById<View>(R.id.tvArmor).visibility)
            assertEquals(View.VISIBLE, row.findViewById<View>(R.id.rlUltimoEvento).visibility)
            // Dragging from x 500 to 100 is a 400 px swipe left, yet the surface must rest at -80
            // px, on the recycled row as on a fresh one.
            for ((action, x) in listOf(MotionEvent.ACTION_DOWN to 500f, MotionEvent.ACTION_MOVE to 300f,
                    MotionEvent.ACTION_MOVE to 100f, MotionEvent.ACTION_UP to 100f))
                row.dispatchTouchEvent(MotionEvent.obtain(0, 0, action, x, 10f, 0))
            assertEquals(-80f, row.findViewById<View>(R.id.surface_wrapper).translationX, 0f)
        }
    }

    @Test
    fun theSpinnerStopsWhenTheListFailsAndALateListFindsNoView() {
        val main = start(MainActivity::class.java)
        val fragment = main.supportFragmentManager.findFragmentById(R.id.frag_content) as DevicesFragment
        val shortcuts = app.getSystemService(ShortcutManager::class.java)
        // The refresh starts a request, and the fragment is detached before the answer arrives, so
        // the late answer finds a fragment with no view.
        fragment.onRefresh()
        main.supportFragmentManager.beginTransaction().detach(fragment).commitNow()
        // Clearing the shortcuts first makes their return the sign that the late answer was
        // handled without throwing.
        shortcuts.removeAllDynamicShortcuts()
        waitUntil { shortcuts.dynamicShortcuts.isNotEmpty() }

        val prefs = Preferences(app)
        // With user id 2 the server refuses the list, and the spinner must be off by the time the
        // refusal dialog shows.
        prefs.saveLogin(prefs.getData().copy(user_id = 2))
        val refused = start(MainActivity::class.java)
        waitUntil { dialogMessage() != null }
        assertFalse(refused.findViewById<SwipeRefreshLayout>(R.id.sfDevices).isRefreshing)
    }

    @Test
    fun theRowsActivateButtonActivatesThatDevice() {
        val main = start(MainActivity::class.java)
        val casa = rows(main, R.id.rv_devices)[1]
        casa.findViewById<View>(R.id.btnActivate).performClick()
        waitUntil { shows(main, app.getString(R.string.sdev_act)) }
        // The row's button needs no hold, and the server records event code E005 for device 1.
        assertEquals("E005", api.lastEventCode(1))
    }

    @Test
    fun theDeviceScreenShowsTheDeviceAndActivatesOnlyWhenHeldToTheEnd() {
        val device = openDevice(1)
        // Device 1 is a control: it shows its MAC, two mail rows, the armor switch on LEFT (its
        // armor is 0 until the PIN test arms it) and the hold button.
        assertEquals("A1:B2:C3:D4:E5:F6", device.binding.device.tvMac.text.toString())
        assertEquals(2, device.binding.device.rvMails.adapter!!.itemCount)
        assertEquals(View.VISIBLE, device.binding.sArmor.visibility)
        assertEquals(StickySwitch.Direction.LEFT, device.binding.sArmor.direction)
        assertEquals(View.VISIBLE, device.binding.cvPress.visibility)

        // After 1.5 s of looper time the count reads 2, and a 3.1 s hold activates, so the press
        // must last about 3 s.
        hold(device, MotionEvent.ACTION_DOWN)
        shadowOf(device.mainLooper).idleFor(Duration.ofMillis(1500))
        assertEquals(app.getString(R.string.sdev_act_msg, 2), device.binding.tvTimerCount.text.toString())
        // Releasing early brings the count to 0, and the server logs E008 instead of the
        // activation code E005.
        hold(device, MotionEvent.ACTION_UP)
        shadowOf(device.mainLooper).idleFor(Duration.ofSeconds(3))
        assertEquals(app.getString(R.string.sdev_act_msg, 0), device.binding.tvTimerCount.text.toString())
        assertEquals("E008", api.lastEventCode(1))

        // A 3.1 s hold outlasts the countdown, so the activation fires and the server logs E005.
        hold(device, MotionEvent.ACTION_DOWN)
        shadowOf(device.mainLooper).idleFor(Duration.ofMillis(3100))
        waitUntil { shows(device, app.getString(R.string.sdev_act)) }
        assertEquals("E005", api.lastEventCode(1))
    }

    @Test
    fun movingTheSwitchArmsTheControlWithItsPin() {
        val device = openDevice(1)
        // Moving the switch does not arm the device directly; it starts PinActivity with the
        // device id and status=true, the state being asked for.
        device.binding.sArmor.performClick()
        val ask = nextStarted(device)!!
        assertEquals(PinActivity::class.java.name, ask.component!!.className)
        assertEquals(1, ask.getIntExtra("id", 0))
        assertTrue(ask.getBooleanExtra("status", false))

        val pin = start(PinActivity::class.java, ask)
        // The server refuses the wrong PIN: its message shows in a dialog, the field is cleared,
        // the button is usable again and armor stays 0.
        pin.binding.etPin.setText("0000")
        pin.binding.btnOk.performClick()
        waitUntil { dialogMessage() != null }
        assertEquals("PIN incorrecto.", dialogMessage())
        assertEquals("", pin.binding.etPin.text.toString())
        assertTrue(pin.binding.btnOk.isEnabled)
        assertEquals(0, api.device(1, "armor"))

        // The right PIN arms the device (armor 1, event E007), and PinActivity finishes with
        // RESULT_OK.
        pin.binding.etPin.setText("1234")
        pin.binding.btnOk.performClick()
        waitUntil { pin.isFinishing }
        assertEquals(Activity.RESULT_OK, shadowOf(pin).resultCode)
        assertEquals(1, api.device(1, "armor"))
        assertEquals("E007", api.lastEventCode(1))

        // receiveResult hands PinActivity's result to the device screen as onActivityResult would;
        // OK gives the armed toast and moves the switch to RIGHT.
        shadowOf(device).receiveResult(ask, Activity.RESULT_OK, shadowOf(pin).resultIntent)
        assertEquals(app.getString(R.string.dev_armor_on), ShadowToast.getTextOfLatestToast())
        assertEquals(StickySwitch.Direction.RIGHT, device.binding.sArmor.direction)
        // A canceled result only shows the cancel toast and must not show the disarmed text.
        shadowOf(device).receiveResult(ask, Activity.RESULT_CANCELED, null)
        assertEquals(app.getString(R.string.dia_cancel), ShadowToast.getTextOfLatestToast())
        assertFalse(shows(device, app.getString(R.string.dev_armor_off)))
    }
}
