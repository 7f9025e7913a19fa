/*
 * Checks rules that span client and server. The server's refusals must reach both the callback and
 * a dialog. The device screen hides what a device type lacks. The Utils date helpers parse and
 * format times. The refusal test changes the stored login between calls to draw each kind of
 * refusal from one screen.
 */
package com.apps.yuxco.rebato

import android.view.View
import com.apps.yuxco.rebato.activities.PopActivity
import com.apps.yuxco.rebato.net.Intervigia
import com.apps.yuxco.rebato.net.MemAuth
import com.apps.yuxco.rebato.objects.Dispositivo
import com.apps.yuxco.rebato.shared.Preferences
import com.apps.yuxco.rebato.shared.Utils
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test

class RulesTest : AppTest() {
    @Test
    fun theServersRefusalsReachTheCallerAndTheDialog() {
        logIn()
        val screen = start(PopActivity::class.java)
        var answer: Pair<Boolean, Dispositivo?>? = null
        // Device 99 is unknown to the server, so the callback gets false and no device while the
        // server's message shows in a dialog.
        Intervigia(screen).getDispositivo(99) { ok, d -> answer = ok to d }
        waitUntil { answer != null }
        assertEquals(false to null, answer)
        assertEquals("Dispositivo no encontrado.", dialogMessage())

        val prefs = Preferences(app)
        prefs.saveLogin(prefs.getData().copy(user_id = 2))
        var listed: Boolean? = null
        Intervigia(screen).getDispositivos { ok, _ -> listed = ok }
        waitUntil { listed != null }
        assertFalse(listed!!)
        assertEquals("No autorizado.", dialogMessage())

        // A stored login with a token the server does not recognize makes the call end in the "No
        // autenticado." dialog.
        prefs.saveLogin(MemAuth("caducado", 1, "a@b.c", "x", "2099-12-31 23:59:59"))
        Intervigia(screen).setStatus(1) { listed = it }
        waitUntil { dialogMessage() == "No autenticado." }
        assertEquals("E008", api.lastEventCode(1))
    }

    @Test
    fun theDeviceScreenHidesWhatTheDeviceTypeLacks() {
        logIn()
        // The app-only device hides the details card and the switch but keeps the hold button, a
        // siren shows details but neither control, and an offline control's switch is disabled.
        val appOnly = openDevice(5)
        assertEquals(View.GONE, appOnly.binding.device.cvDetallesDispositivo.visibility)
        assertEquals(View.GONE, appOnly.binding.sArmor.visibility)
        assertEquals(View.VISIBLE, appOnly.binding.cvPress.visibility)
        val siren = openDevice(3)
        assertEquals("B1:C2:D3:E4:F5:A6", siren.binding.device.tvMac.text.toString())
        assertEquals(View.GONE, siren.binding.cvPress.visibility)
        assertEquals(View.GONE, siren.binding.sArmor.visibility)
        val offline = openDevice(2)
        assertFalse(offline.binding.sArmor.isEnabled)
    }

    @Test
    fun datesAndThePaidUntilCheck() {
        assertTrue(Utils.isUserValid("2099-01-01 00:00:00"))
        // A paid-until time far in the future passes and one years in the past fails.
        assertFalse(Utils.isUserValid("2020-01-01 00:00:00"))
        assertEquals("05 de marzo del 2024", Utils.formatDate("2024-03-05 18:07:00"))
        assertEquals("05 de marzo del 2024 (18:07)", Utils.formatTimestamp("2024-03-05 18:07:00"))
        // Null, empty and wrongly formatted input each give an empty string rather than throwing.
        assertEquals("", Utils.formatTimestamp(null))
        assertEquals("", Utils.formatTimestamp(""))
        assertEquals("", Utils.formatDate("2024/03/05"))
    }
}
