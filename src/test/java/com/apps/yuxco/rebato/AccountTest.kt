/*
 * Drives MainActivity's event list, details tab and logout against the test server, after a login
 * before each test. Each test builds the screen through start, then pumps the main looper with
 * waitUntil until the server's answers arrive, and reads the rows, views or started intents that
 * result. The event test changes server state with setStatus before firing the refresh listener.
 * The refusal test swaps the saved user id so that every list request ends in a dialog, and it
 * counts those dialogs while moving the looper clock.
 */
package com.apps.yuxco.rebato

import android.content.Intent
import android.content.pm.ShortcutManager
import android.net.Uri
import android.os.Looper
import android.view.View
import androidx.recyclerview.widget.RecyclerView
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import com.apps.yuxco.rebato.activities.LoginActivity
import com.apps.yuxco.rebato.activities.MainActivity
import com.apps.yuxco.rebato.activities.SplashActivity
import com.apps.yuxco.rebato.net.Intervigia
import com.apps.yuxco.rebato.shared.Preferences
import com.google.android.material.bottomnavigation.BottomNavigationView
import java.time.Duration
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.robolectric.Robolectric
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog

class AccountTest : AppTest() {
    @Before
    fun loggedIn() = logIn()

    /**
     * The "view" extra picks the tab MainActivity shows first; these tests pass "eventos" and
     * "detalles".
     */
    private fun open(view: String) =
        start(MainActivity::class.java, Intent(app, MainActivity::class.java).putExtra("view", view))

    @Test
    fun theEventListShowsTheNewestEventsAndLoadsAgainWhenPulled() {
        val main = open("eventos")
        val rows = rows(main, R.id.rv_events)
        assertEquals(listOf("Control Casa", "Sirena Patio", "Control Negocio", "Control Casa"),
            rows.map { text(it, R.id.tvDescripcion) })
        assertEquals(listOf("Desarmado", "Autenticación", "Desconexión", "Conexión"), rows.map { text(it, R.id.tvEvent) })
        assertEquals(listOf(R.drawable.event_disarmor, R.drawable.ic_event_auth, R.drawable.event_offline, R.drawable.event_online),
            rows.map { icon(it, R.id.iv_event) })
        // The timestamp is checked by shape only: a two-digit day, a month word, a four-digit year
        // and hh:mm in brackets.
        assertTrue(text(rows[0], R.id.tvTimestamp).matches(Regex("\\d\\d de \\w+ del \\d{4} \\(\\d\\d:\\d\\d\\)")))

        var done = false
        // setStatus must finish before the pull, so the server already holds the extra event; the
        // refreshed list then grows from 4 rows to 5, with it on top.
        Intervigia(main).setStatus(2) { done = it }
        waitUntil { done }
        val refresh = main.findViewById<SwipeRefreshLayout>(R.id.sfEvents)
        // SwipeRefreshLayout keeps its listener in the private field mListener, and reading it by
        // reflection calls the same handler a pull gesture would, without simulating a drag.
        val pull = SwipeRefreshLayout::class.java.getDeclaredField("mListener").apply { isAccessible = true }
        (pull.get(refresh) as SwipeRefreshLayout.OnRefreshListener).onRefresh()
        waitUntil { main.findViewById<RecyclerView>(R.id.rv_events).adapter!!.itemCount == 5 }
        // rows() is read again after the count reaches 5, so the checks see the list laid out with
        // its new first item.
        assertEquals("Alarma activada", text(rows(main, R.id.rv_events)[0], R.id.tvEvent))
        assertEquals(R.drawable.event_alert, icon(rows(main, R.id.rv_events)[0], R.id.iv_event))
    }

    @Test
    fun aRefusedEventListIsAskedAgainAfterAPauseUntilTheScreenCloses() {
        val prefs = Preferences(app)
        // With user id 2 the server refuses the request, so each event-list request shows exactly
        // one dialog, which the test counts.
        prefs.saveLogin(prefs.getData().copy(user_id = 2))
        val screen = Robolectric.buildActivity(MainActivity::class.java,
            Intent(app, MainActivity::class.java).putExtra("view", "eventos")).setup()
        val refusals = { ShadowDialog.getShownDialogs().size }
        // onStart and onResume each ask once; each refusal is asked again 5 s later, not at once.
        waitUntil { refusals() >= 2 }
        // Half a second of real time and an idle that does not advance the clock show that no
        // third request fires before the delay.
        Thread.sleep(500)
        shadowOf(Looper.getMainLooper()).idle()
        assertEquals(2, refusals())
        // Moving the looper clock 5 s forward releases the two delayed retries, and both are
        // refused again, for 4 dialogs in all.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(5))
        waitUntil { refusals() >= 4 }
        // After destroy, a full minute of looper time plus real time must add no dialog, so the
        // retries stop once the screen closes.
        screen.pause().stop().destroy()
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(60))
        Thread.sleep(500)
        shadowOf(Looper.getMainLooper()).idle()
        assertEquals(4, refusals())
    }

    @Test
    fun theDetailsShowTheAccountTheHiddenAboutAndTheLinks() {
        val main = open("detalles")
        // The paid-until time set by logIn reaches the screen as a long-form Spanish date inside
        // the det_title_fecha_pago text.
        assertEquals(app.getString(R.string.det_title_fecha_pago, "31 de diciembre del 2099"),
            text(main.window.decorView, R.id.tvFechaPago))
        assertEquals(alarmapi.AlarmApi.EMAIL, text(main.window.decorView, R.id.tvUsername))
        val about = main.findViewById<View>(R.id.tvAboutMe)
        // The about text stays hidden through 19 taps on the logo and appears on the twentieth,
        // not before.
        repeat(19) { main.findViewById<View>(R.id.ivAboutLogo).performClick() }
        assertEquals(View.GONE, about.visibility)
        main.findViewById<View>(R.id.ivAboutLogo).performClick()
        assertEquals(View.VISIBLE, about.visibility)
        assertEquals(View.VISIBLE, main.findViewById<View>(R.id.btnLinkMe).visibility)
        // Each button must start ACTION_VIEW on its matching string resource; nextStarted removes
        // the intent it returns, so the second pass sees only its own.
        for ((button, link) in listOf(R.id.btnLink to R.string.det_link, R.id.btnLinkMe to R.string.det_link_me)) {
            main.findViewById<View>(button).performClick()
            val browse = nextStarted(main)!!
            assertEquals(Intent.ACTION_VIEW, browse.action)
            assertEquals(Uri.parse(app.getString(link)), browse.data)
        }
    }

    @Test
    fun logOutForgetsTheLoginAndShortcutsAndStartsOver() {
        val main = start(MainActivity::class.java)
        val shortcuts = app.getSystemService(ShortcutManager::class.java)
        // Waiting for the dynamic shortcuts first gives logout something to remove, so the
        // emptiness check below is meaningful.
        waitUntil { shortcuts.dynamicShortcuts.isNotEmpty() }
        main.findViewById<BottomNavigationView>(R.id.navigation).selectedItemId = R.id.nav_details
        // The logout button exists only after the details tab has been built, hence the wait after
        // switching tabs.
        waitUntil { main.findViewById<View>(R.id.btnLogout) != null }
        main.findViewById<View>(R.id.btnLogout).performClick()
        assertTrue(shortcuts.dynamicShortcuts.isEmpty())
        assertFalse(Preferences(app).checkAuth())
        val restart = nextStarted(main)!!
        assertEquals(SplashActivity::class.java.name, restart.component!!.className)
        // Masking with both flags ignores any others, and the result must hold both: the restart
        // clears the old task and begins a new one.
        assertEquals(Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_CLEAR_TASK,
            restart.flags and (Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_CLEAR_TASK))
        val splash = start(SplashActivity::class.java, restart)
        // With the login forgotten, the splash screen sends the user to LoginActivity.
        assertEquals(LoginActivity::class.java.name, nextStarted(splash)!!.component!!.className)
    }
}
