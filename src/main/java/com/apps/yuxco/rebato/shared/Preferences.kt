/*
 * Wraps the app's private SharedPreferences file, which holds login data, a remembered email and
 * the Firebase token; every key is prefixed by prefsKey. One editor is created per instance and
 * reused by each write method. Each write ends with apply, so changes are saved asynchronously.
 * Readers fall back to "" or 0 when a key is absent.
 */
package com.apps.yuxco.rebato.shared

import android.content.Context
import android.content.SharedPreferences
import com.apps.yuxco.rebato.net.MemAuth

class Preferences(context: Context){

    private val prefsKey = "com.apps.yuxco.rebato"
    private val prefs:SharedPreferences = context.getSharedPreferences(prefsKey, Context.MODE_PRIVATE)
    private val peditor:SharedPreferences.Editor = this.prefs.edit()

    fun saveLogin(data: MemAuth)
    {
        this.peditor.putBoolean("$prefsKey.auth", true)
        this.peditor.putString("$prefsKey.auth.token", data.token)
        // A null user id is stored as 0, which is the same value getUserId returns when nobody is
        // logged in.
        this.peditor.putInt("$prefsKey.auth.id", data.user_id ?: 0)
        this.peditor.putString("$prefsKey.auth.email", data.email)
        this.peditor.putString("$prefsKey.auth.password", data.password)
        this.peditor.putString("$prefsKey.auth.pago", data.fecha_pago)
        this.peditor.putBoolean("$prefsKey.auth.isset", true)
        this.peditor.apply()
    }

    fun rememberEmail(email:String, rem:Boolean)
    {
        if(rem) {
            this.peditor.putString("$prefsKey.remember.email", email)
        } else {
            this.peditor.remove("$prefsKey.remember.email")
        }
        this.peditor.apply()
    }

    fun anyRememberedEmail(): Boolean {
        // Presence alone counts, so a stored empty string still reports true.
        return (this.prefs.getString("$prefsKey.remember.email",null) != null)
    }

    fun getRememberedEmail(): String {
        return prefs.getString("$prefsKey.remember.email","")!!
    }

    /**
     * Only the login keys are removed; the remembered email and the Firebase token survive a
     * logout.
     */
    fun deleteLogin()
    {
        this.peditor.remove("$prefsKey.auth")
        this.peditor.remove("$prefsKey.auth.token")
        this.peditor.remove("$prefsKey.auth.id")
        this.peditor.remove("$prefsKey.auth.email")
        this.peditor.remove("$prefsKey.auth.password")
        this.peditor.remove("$prefsKey.auth.pago")
        this.peditor.remove("$prefsKey.auth.isset")
        this.peditor.apply()
    }
    fun saveToken(token:String)
    {
        this.peditor.putString("$prefsKey.fb.token", token)
        this.peditor.apply()
    }

    fun checkAuth(): Boolean {
        return prefs.getBoolean("$prefsKey.auth", false)
    }

    fun getToken() : String {
        return prefs.getString("$prefsKey.auth.token","")!!
    }

    fun getFbToken() : String {
        return prefs.getString("$prefsKey.fb.token","")!!
    }

    fun getUserId(): Int {
        return prefs.getInt("$prefsKey.auth.id",0)
    }

    /**
     * After deleteLogin this still returns a MemAuth, filled with empty strings and id 0 rather
     * than null.
     */
    fun getData(): MemAuth {
        val token = prefs.getString("$prefsKey.auth.token","")!!
        val id = prefs.getInt("$prefsKey.auth.id",0)
        val email = prefs.getString("$prefsKey.auth.email","")!!
        val password = prefs.getString("$prefsKey.auth.password","")!!
        val fecha_pago = prefs.getString("$prefsKey.auth.pago","")!!
        return MemAuth(token,id,email,password,fecha_pago)
    }
}
