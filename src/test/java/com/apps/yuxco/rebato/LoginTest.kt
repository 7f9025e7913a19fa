/*
 * Exercises LoginActivity's form against the test server. Empty fields are refused locally. A
 * right password saves the login and the remembered email, registers the stored push token and
 * opens MainActivity. A wrong one shows the server's message and gives the form back. The form
 * binding is rebuilt from the content view's first child rather than read from the activity.
 */
package com.apps.yuxco.rebato

import alarmapi.AlarmApi
import android.view.View
import android.view.ViewGroup
import com.apps.yuxco.rebato.activities.LoginActivity
import com.apps.yuxco.rebato.activities.MainActivity
import com.apps.yuxco.rebato.databinding.ActivityLoginBinding
import com.apps.yuxco.rebato.shared.Preferences
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test

class LoginTest : AppTest() {
    private fun LoginActivity.form() = ActivityLoginBinding.bind(findViewById<ViewGroup>(android.R.id.content).getChildAt(0))

    @Test
    fun emptyFieldsAreRefusedBeforeAnyCall() {
        val login = start(LoginActivity::class.java)
        val form = login.form()
        form.btnLogin.performClick()
        // No request is made for empty input: the dialog is already there right after the click,
        // with no wait on the looper.
        assertEquals(app.getString(R.string.login_empty_email), dialogMessage())
        form.inputEmail.setText(AlarmApi.EMAIL)
        form.btnLogin.performClick()
        assertEquals(app.getString(R.string.login_empty_password), dialogMessage())
    }

    @Test
    fun rightPasswordSavesTheLoginRegistersThePushTokenAndOpensMain() {
        api.setFechaPago("2099-12-31 23:59:59")
        // A push token saved before login is sent to the server during login, and api.terminals()
        // lists it afterwards.
        Preferences(app).saveToken("push-token-1")
        val login = start(LoginActivity::class.java)
        val form = login.form()
        assertFalse(form.cbRemember.isChecked)
        form.inputEmail.setText(AlarmApi.EMAIL)
        form.inputPassword.setText(AlarmApi.PASSWORD)
        form.cbRemember.isChecked = true
        form.btnLogin.performClick()
        var next: android.content.Intent? = null
        // The assignment inside the lambda keeps the started intent, since nextStarted removes it
        // from the queue when read.
        waitUntil { next = nextStarted(login); next != null }
        assertEquals(MainActivity::class.java.name, next!!.component!!.className)
        assertEquals(listOf("push-token-1"), api.terminals())
        val saved = Preferences(app)
        assertTrue(saved.checkAuth())
        assertEquals(AlarmApi.EMAIL, saved.getData().email)
        assertEquals(AlarmApi.USER_ID, saved.getUserId())
        // A fresh LoginActivity reads the saved remember flag and email back into the form.
        val again = start(LoginActivity::class.java).form()
        assertTrue(again.cbRemember.isChecked)
        assertEquals(AlarmApi.EMAIL, again.inputEmail.text.toString())
    }

    @Test
    fun wrongPasswordShowsTheServersMessageAndGivesTheFormBack() {
        val login = start(LoginActivity::class.java)
        val form = login.form()
        form.inputEmail.setText(AlarmApi.EMAIL)
        form.inputPassword.setText("otra")
        form.btnLogin.performClick()
        // The form hides while the request runs and comes back once the refusal arrives.
        assertEquals(View.GONE, form.llLogin.visibility)
        waitUntil { dialogMessage() != null }
        assertEquals("Correo o contraseña incorrectos.", dialogMessage())
        assertEquals(View.VISIBLE, form.llLogin.visibility)
        assertNull(nextStarted(login))
        assertFalse(Preferences(app).checkAuth())
        assertEquals(listOf<String>(), api.terminals())
    }
}
