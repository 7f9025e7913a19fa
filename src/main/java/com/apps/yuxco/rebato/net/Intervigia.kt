/*
 * Wraps the app's calls to a single HTTP API using a private Volley queue. Login runs as a chain:
 * auth fetches an OAuth token, saveUserData looks up the user and stores the login, and
 * registerFCM sends the stored push token before the caller's callback runs. The remaining calls
 * build authenticated JSON or string requests, all with the same timeout policy and bearer header.
 * On success, each result listener first runs the subscription check in quitIfExpired, then hands
 * parsed data to the callback. On error, each listener shows the server's message through
 * onFailure when there is a response, then reports failure.
 */
package com.apps.yuxco.rebato.net

import android.content.Context
import android.content.DialogInterface
import android.content.Intent
import android.content.pm.ShortcutInfo
import android.content.pm.ShortcutManager
import android.graphics.drawable.Icon
import android.os.Build
import android.util.Log
import android.widget.Toast
import com.android.volley.DefaultRetryPolicy
import com.android.volley.Request
import com.android.volley.RequestQueue
import com.android.volley.Response
import com.android.volley.toolbox.BasicNetwork
import com.android.volley.toolbox.DiskBasedCache
import com.android.volley.toolbox.HurlStack
import com.android.volley.toolbox.JsonObjectRequest
import com.android.volley.toolbox.StringRequest
import com.apps.yuxco.rebato.R
import com.apps.yuxco.rebato.activities.SplashActivity
import com.apps.yuxco.rebato.objects.AlertButton
import com.apps.yuxco.rebato.objects.ButtonType
import com.apps.yuxco.rebato.objects.Dispositivo
import com.apps.yuxco.rebato.objects.Event
import com.apps.yuxco.rebato.shared.Preferences
import com.apps.yuxco.rebato.shared.Utils
import kotlin.system.exitProcess
import org.json.JSONArray
import org.json.JSONException
import org.json.JSONObject

class Intervigia(val context: Context) {
    /**
     * The JVM system property, when set, overrides the built-in default base URL, and every
     * endpoint below is appended to this value.
     */
    private val url         = System.getProperty("intervigia.url", "https://alarm-api.example")
    private val logTag      = "REBATO_NET"
    val prefs               = Preferences(context)
    /**
     * Each request gets an initial timeout of 20000 ms, with Volley's default retry count and
     * backoff multiplier.
     */
    private val retryPolicy = DefaultRetryPolicy(20000, DefaultRetryPolicy.DEFAULT_MAX_RETRIES, DefaultRetryPolicy.DEFAULT_BACKOFF_MULT)
    private val queue: RequestQueue

    init {
        // Responses are cached on disk in the app's cache directory, capped at 1024*1024 bytes (1
        // MiB).
        val cache   = DiskBasedCache(context.cacheDir, 1024*1024) // 1MB cap
        // The HTTP stack is built with no URL rewriter and the TLSSocketFactory as its socket
        // factory.
        val network = BasicNetwork(HurlStack(null, TLSSocketFactory()))
        queue       = RequestQueue(cache, network)
        // The queue dispatches nothing until it is started, so this runs once here before any
        // method can add requests.
        queue.start()
    }

    /**
     * Shared error reporter for every error listener, which only call it when Volley supplied a
     * network response.
     */
    private fun onFailure(responseBody: ByteArray?, error: Throwable?){
        Log.d(logTag, if(responseBody != null) String(responseBody) else "")
        val title   = context.getString(R.string.err_title)

        // A body that is not JSON, or has no "message" key, takes the catch branch and returns
        // early, so no dialog is shown in that case.
        val msg     = if(responseBody != null){
            try {
                Log.d(logTag, String(responseBody))
                JSONObject(String(responseBody)).getString("message")
            } catch (e: JSONException) {
                e.printStackTrace()
                return
            }
        } else {
            // Without a body, the throwable's localized message is used, falling back to the
            // generic string when that is null.
            error?.localizedMessage ?: context.getString(R.string.err_unknown)
        }

        Utils.dialog(context, title, msg, AlertButton(context.getString(R.string.dia_ok), DialogInterface.OnClickListener{ p0, _ ->  p0.dismiss() }, ButtonType.NEUTRAL))
    }

    fun isAuth(): Boolean{
        return prefs.checkAuth()
    }

    fun getAuth(): MemAuth{
        return prefs.getData()
    }

    fun getString(json: JSONObject, key: String): String {
        // org.json's getString turns a JSON null into the text "null", so that case becomes "".
        // For example, {"a":null} gives "" and {"a":"x"} gives "x". A missing key still throws
        // JSONException.
        return if(json.getString(key) == "null") "" else json.getString(key)
    }

    fun getInt(json: JSONObject, key: String): Int {
        // A key that is absent or JSON null yields 0 instead of throwing. For example, {"id":null}
        // gives 0 and {"id":7} gives 7.
        return if(json.has(key) && !json.isNull(key)) json.getInt(key) else 0
    }

    fun quitIfExpired(){
        // Each success listener calls this before its callback, using the payment date saved at
        // login. The listener does not return here, so its callback still runs afterwards.
        if(!Utils.isUserValid(prefs.getData().fecha_pago)){
            val title   = context.getString(R.string.suspended_title)
            val message = context.getString(R.string.suspended_message)
            // Pressing OK ends the whole process with exit code 0.
            Utils.dialog(context, title, message, AlertButton(context.getString(R.string.dia_ok), DialogInterface.OnClickListener{ _, _ -> exitProcess(0)}, ButtonType.NEUTRAL), false)
        }
    }

    // AUTH
    fun auth(username: String, password: String, callback: (authenticated: Boolean) -> Unit){
        // The body is the OAuth password grant. It carries the user's credentials plus the client
        // id and secret read from string resources.
        val jsonPet = mapOf(
                Pair("username", username),
                Pair("password", password),
                Pair("grant_type", "password"),
                Pair("client_id", context.getString(R.string.client_id)),
                Pair("client_secret", context.getString(R.string.client_secret))
        )

        val jsonReq = JsonObjectRequest(
            Request.Method.POST, "$url/oauth/token",
            JSONObject(jsonPet),
            Response.Listener { res ->
                val accessToken: String = res.getString("access_token")
                // The token is not stored yet. It is passed on so the whoami call can use it, and
                // saving happens only once that call succeeds.
                saveUserData(username, password, accessToken, callback)
            },
            Response.ErrorListener { error ->
                Toast.makeText(context, error.localizedMessage ?: context.getString(R.string.err_unknown), Toast.LENGTH_SHORT).show()
                // The toast above is shown for every error. The dialog is added only when the
                // server actually replied.
                if(error.networkResponse != null){
                    onFailure(error.networkResponse.data, error)
                }
                callback(false)
            }
        )
        jsonReq.retryPolicy = retryPolicy
        queue.add(jsonReq) // Makes the request
    }

    private fun saveUserData(username: String, password: String, accessToken: String, callback: (authenticated: Boolean) -> Unit){
        // This request runs only after auth succeeds. It sends the new token directly in its
        // header, because nothing has been saved to prefs yet.
        val loginRequest = object : JsonObjectRequest(Request.Method.GET, "$url/api/whoami", null,
            Response.Listener { res ->
                val jsonUser = res.getJSONObject("usuario")

                val userId      = getInt(jsonUser, "id")
                // Unlike getInt, this throws if "fecha_pago" is missing. If that happens,
                // saveLogin and the callback never run.
                val fecha_pago  = jsonUser.getString("fecha_pago")

                val auth    = MemAuth(
                    token = accessToken,
                    user_id = userId,
                    email = username,
                    password = password,
                    fecha_pago = fecha_pago
                )

                // The login must be saved before registerFCM, because the registration header
                // reads its token from prefs rather than from accessToken.
                prefs.saveLogin(auth)
                registerFCM(callback)
            },
            Response.ErrorListener { error ->
                if(error.networkResponse != null){
                    onFailure(error.networkResponse.data, error)
                }
                callback(false)
            }) {
            // Volley calls getHeaders when it sends the request, so the header uses the token
            // captured from the token response.
            override fun getHeaders(): MutableMap<String, String> {
                val headers = HashMap<String, String>()
                headers["Authorization"] = "Bearer $accessToken"
                headers["Accept"] = "application/json"
                return headers
            }
        }
        loginRequest.retryPolicy = retryPolicy
        queue.add(loginRequest) // Makes the request
    }

    // SERVIDOR
    private fun registerFCM(callback: (authenticated: Boolean) -> Unit){
        val params = mutableMapOf<String, String>()
        // With no stored push token, login counts as complete and the terminal registration
        // request is skipped entirely.
        if(prefs.getFbToken().isEmpty()){
            callback(true)
            return
        }

        params["token"] = prefs.getFbToken()
        params["so"] = "android"
        Log.d(logTag, "registerRequest")

        // The push token is posted as JSON together with the OS name. Its response body is
        // ignored, and success only triggers the expiry check and callback(true).
        val registerRequest = object : JsonObjectRequest(Request.Method.POST, "$url/api/terminal",
                JSONObject(params),
                Response.Listener { _ ->
                    quitIfExpired()
                    callback(true)
                },
                Response.ErrorListener { error ->
                    if(error.networkResponse != null){
                        onFailure(error.networkResponse.data, error)
                    }
                    callback(false)
                }) {
            override fun getHeaders(): MutableMap<String, String> {
                val headers = HashMap<String, String>()
                // The token is read from prefs when the request is sent, so it reflects whatever
                // login was saved last.
                headers["Authorization"] = "Bearer ${prefs.getToken()}"
                headers["Accept"] = "application/json"
                return headers
            }
        }
        registerRequest.retryPolicy = retryPolicy
        queue.add(registerRequest) // Makes the request
    }

    // OTROS
    fun getDispositivos(callback: (success: Boolean, dispositivos: Array<Dispositivo>?) -> Unit) {
        // The user id in the path is read from prefs when the request is built. The call therefore
        // expects a completed login.
        val dispRequest = object: JsonObjectRequest(Request.Method.GET, "$url/api/usuario/${prefs.getUserId()}/dispositivos", null,
                Response.Listener { res ->
                    quitIfExpired()
                    val jsonArr: JSONArray  = res.getJSONArray("dispositivos")
                    val dispositivos        = Dispositivo.parseFromJsonArray(jsonArr)
                    // App shortcuts need API 25 (N_MR1). On older versions the devices are still
                    // returned, but no shortcuts are built.
                    if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.N_MR1) {
                        val shortcutManager = context.getSystemService(ShortcutManager::class.java)
                        // Every existing dynamic shortcut is cleared first, so devices no longer
                        // in the list lose their shortcut.
                        shortcutManager.removeAllDynamicShortcuts()
                        val shortcuts = mutableListOf<ShortcutInfo>()
                        for(disp in dispositivos){
                            // Only devices whose tipo is "control" or "aplicacion" get a launcher
                            // shortcut. All other types are skipped.
                            if(disp.tipo == "control" || disp.tipo == "aplicacion"){
                                val shortIntent = Intent(context, SplashActivity::class.java)
                                shortIntent.action = Intent.ACTION_VIEW
                                // CLEAR_TASK has effect only together with FLAG_ACTIVITY_NEW_TASK,
                                // which is not set here.
                                shortIntent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK)
                                // SplashActivity receives "activate" = true and the device id.
                                shortIntent.putExtra("activate", true)
                                shortIntent.putExtra("id", disp.id)
                                // The device id doubles as the shortcut id, so each device maps to
                                // one stable shortcut. For example, 6 eligible devices with a
                                // limit of 4 publish the first 4 in array order.
                                val shortcut = ShortcutInfo.Builder(context, disp.id.toString())
                                    .setShortLabel(context.getString(R.string.sc_title_activate, disp.nombre))
                                    .setLongLabel(context.getString(R.string.sc_title_activate, disp.nombre))
                                    .setIcon(Icon.createWithResource(context, R.drawable.sc_activate))
                                    .setIntent(shortIntent)
                                    .build()
                                shortcuts.add(shortcut)
                            }
                        }
                        // The launcher holds only so many; the first devices keep theirs.
                        shortcutManager.dynamicShortcuts = shortcuts.take(shortcutManager.maxShortcutCountPerActivity)
                    }
                    // The full parsed array is passed on, including devices that got no shortcut.
                    callback(true, dispositivos)
                },
                Response.ErrorListener { error ->
                    if(error.networkResponse != null){
                        onFailure(error.networkResponse.data, error)
                    }
                    callback(false, null)
                }) {
            override fun getHeaders(): MutableMap<String, String> {
                val headers = HashMap<String, String>()
                headers["Authorization"] = "Bearer ${prefs.getToken()}"
                headers["Accept"] = "application/json"
                return headers
            }
        }
        dispRequest.retryPolicy = retryPolicy
        queue.add(dispRequest) // Makes the request
    }

    fun getDispositivo(id: Int, callback: (success: Boolean, dispositivo: Dispositivo?) -> Unit) {
        val dispRequest = object: JsonObjectRequest(Request.Method.GET, "$url/api/dispositivo/$id", null,
            Response.Listener { res ->
                quitIfExpired()
                // The whole response object is parsed as a single device, not wrapped in a key.
                val dispositivo        = Dispositivo.parseFromJsonObject(res)
                callback(true, dispositivo)
            },
            Response.ErrorListener { error ->
                if(error.networkResponse != null) {
                    onFailure(error.networkResponse.data, error)
                }
                callback(false, null)
            }) {
            override fun getHeaders(): MutableMap<String, String> {
                val headers = HashMap<String, String>()
                headers["Authorization"] = "Bearer ${prefs.getToken()}"
                headers["Accept"] = "application/json"
                return headers
            }
        }
        dispRequest.retryPolicy = retryPolicy
        queue.add(dispRequest) // Makes the request
    }

    fun getEvents(callback: (success: Boolean, events: Array<Event>?) -> Unit) {
        // The path ends in a fixed 15, and the events are read from the "eventos" array of the
        // response.
        val eventRequest = object: JsonObjectRequest(Request.Method.GET, "$url/api/usuario/${prefs.getUserId()}/eventos/15", null,
                Response.Listener { res ->
                    quitIfExpired()
                    val jsonArr: JSONArray  = res.getJSONArray("eventos")
                    val events              = Event.parseFromJsonArray(jsonArr)
                    callback(true, events)
                },
                Response.ErrorListener { error ->
                    if(error.networkResponse != null){
                        onFailure(error.networkResponse.data, error)
                    }
                    callback(false, null)
                }) {
            override fun getHeaders(): MutableMap<String, String> {
                val headers = HashMap<String, String>()
                headers["Authorization"] = "Bearer ${prefs.getToken()}"
                headers["Accept"] = "application/json"
                return headers
            }
        }
        eventRequest.retryPolicy = retryPolicy
        queue.add(eventRequest) // Makes the request
    }

    fun setStatus(id: Int, callback: (success: Boolean) -> Unit) {
        // A PUT with no body is sent. Only success or failure matters, and the response string is
        // ignored.
        val statusRequest = object: StringRequest(Request.Method.PUT, "$url/api/dispositivo/$id/activar",
                Response.Listener { _ ->
                    quitIfExpired()
                    callback(true)
                },
                Response.ErrorListener { error ->
                    if(error.networkResponse != null){
                        onFailure(error.networkResponse.data, error)
                    }
                    callback(false)
                }) {
            override fun getHeaders(): MutableMap<String, String> {
                val headers = HashMap<String, String>()
                headers["Authorization"] = "Bearer ${prefs.getToken()}"
                headers["Accept"] = "application/json"
                return headers
            }
        }
        statusRequest.retryPolicy = retryPolicy
        queue.add(statusRequest) // Makes the request
    }

    fun setArmor(id: Int, pin: String, state: Boolean, callback: (success: Boolean) -> Unit) {
        // StringRequest sends getParams as a form-encoded body. For example, arming with pin 1234
        // sends status=1&pin=1234, and disarming sends status=0.
        val armorRequest = object: StringRequest(Request.Method.PUT, "$url/api/dispositivo/$id/setArmor",
                Response.Listener { _ ->
                    quitIfExpired()
                    callback(true)
                },
                Response.ErrorListener { error ->
                    if(error.networkResponse != null){
                        onFailure(error.networkResponse.data, error)
                    }
                    callback(false)
                }) {
            override fun getParams(): MutableMap<String, String> {
                val params = HashMap<String, String>()
                // The boolean state is sent as "1" for true and "0" for false.
                params["status"] = if(state) "1" else "0"
                params["pin"] = pin
                return params
            }
            override fun getHeaders(): MutableMap<String, String> {
                val headers = HashMap<String, String>()
                headers["Authorization"] = "Bearer ${prefs.getToken()}"
                headers["Accept"] = "application/json"
                return headers
            }
        }
        armorRequest.retryPolicy = retryPolicy
        queue.add(armorRequest) // Makes the request
    }
}
