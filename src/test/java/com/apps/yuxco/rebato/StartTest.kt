package com.apps.yuxco.rebato

import android.content.Intent
import android.net.ConnectivityManager
import android.view.View
import android.widget.TextView
import com.apps.yuxco.rebato.activities.LoginActivity
import com.apps.yuxco.rebato.activities.MainActivity
import com.apps.yuxco.rebato.activities.SplashActivity
import com.apps.yuxco.rebato.fragments.DetailsFragment
import com.apps.yuxco.rebato.fragments.DevicesFragment
import com.apps.yuxco.rebato.fragments.EventsFragment
import com.google.android.material.bottomnavigation.BottomNavigationView
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.robolectric.Robolectric
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowAlertDialog

class StartTest : AppTest() {
    private fun startedBy(splash: SplashActivity): Intent {
        var next: Intent? = null
        waitUntil { next = nextStarted(splash); next != null }
        return next!!
    }

    @Test
    fun aFreshInstallOpensTheLoginScreen() {
        val next = startedBy(start(SplashActivity::class.java))
        assertEquals(LoginActivity::class.java.name, next.component!!.className)
    }

    @Test
    fun aSavedLoginLogsInAgainAndOpensTheTabAskedFor() {
        for ((view, tab, fragment) in listOf(
            Triple("eventos", R.id.nav_events, EventsFragment::class.java),
            Triple("detalles", R.id.nav_details, DetailsFragment::class.java),
            Triple("dispositivos", R.id.nav_devices, DevicesFragment::class.java),
            Triple("otra", R.id.nav_devices, DevicesFragment::class.java))) {
            logIn()
            val splash = start(SplashActivity::class.java, Intent(app, SplashActivity::class.java).putExtra("view", view))
            val next = startedBy(splash)
            assertEquals(MainActivity::class.java.name, next.component!!.className)
            assertEquals(view, next.getStringExtra("view"))
            val screen = Robolectric.buildActivity(MainActivity::class.java, next).setup()
            // One fragment shows the tab, and still one once the screen is turned and recreated.
            for (turned in listOf(false, true)) {
                val main = (if (turned) screen.recreate() else screen).get()
                assertEquals(tab, main.findViewById<BottomNavigationView>(R.id.navigation).selectedItemId)
                assertEquals(listOf(fragment), main.supportFragmentManager.fragments.map { it.javaClass })
            }
        }
    }

    @Test
    fun withoutNetworkTheMessageTakesThePlaceOfTheScreen() {
        shadowOf(app.getSystemService(ConnectivityManager::class.java)).clearAllNetworks()
        val splash = start(SplashActivity::class.java)
        assertEquals(View.GONE, splash.findViewById<View>(R.id.clSplash).visibility)
        val parent = splash.findViewById<View>(R.id.clSplash).parent as android.view.ViewGroup
        val message = (0 until parent.childCount).map { parent.getChildAt(it) }
            .filterIsInstance<TextView>().single { it.visibility == View.VISIBLE }
        assertEquals(app.getString(R.string.err_net_message), message.text.toString())
        assertNull(nextStarted(splash))
        message.performClick()
        assertEquals(SplashActivity::class.java.name, nextStarted(splash)!!.component!!.className)
    }

    @Test
    fun theActivateShortcutActivatesTheDeviceBeforeOpeningMain() {
        logIn()
        val shortcut = Intent(app, SplashActivity::class.java).putExtra("activate", true).putExtra("id", 5)
        val next = startedBy(start(SplashActivity::class.java, shortcut))
        assertEquals(MainActivity::class.java.name, next.component!!.className)
        assertEquals("E005", api.lastEventCode(5))
    }

    @Test
    fun anExpiredAccountGetsTheSuspendedDialogAfterAServerAnswer() {
        logIn(paidUntil = "2020-01-31 23:59:59")
        assertNull(ShadowAlertDialog.getLatestAlertDialog())
        start(MainActivity::class.java)
        waitUntil { dialogMessage() != null }
        assertEquals(app.getString(R.string.suspended_message), dialogMessage())
        val dialog = ShadowAlertDialog.getLatestAlertDialog()
        assertTrue(dialog.isShowing)
        assertFalse(shadowOf(dialog).isCancelable)
        assertEquals(app.getString(R.string.suspended_title), shadowOf(dialog).title.toString())
    }
}
