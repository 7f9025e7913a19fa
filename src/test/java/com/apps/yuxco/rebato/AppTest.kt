package com.apps.yuxco.rebato

import alarmapi.AlarmApi
import android.app.AlertDialog
import android.content.Intent
import android.os.Looper
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import androidx.appcompat.app.AppCompatActivity
import com.apps.yuxco.rebato.activities.DeviceActivity
import com.apps.yuxco.rebato.net.Intervigia
import org.junit.After
import org.junit.Before
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowAlertDialog

/** Starts the server stand-in for each test, points the app at it, and waits on the app's calls. */
@RunWith(RobolectricTestRunner::class)
abstract class AppTest {
    lateinit var api: AlarmApi
    val app: android.app.Application get() = RuntimeEnvironment.getApplication()

    @Before
    fun startApi() {
        api = AlarmApi(0)
        System.setProperty("intervigia.url", api.url())
    }

    @After
    fun stopApi() = api.stop()

    /** Runs the main looper, where the app's server answers arrive, until [done] holds. */
    fun waitUntil(done: () -> Boolean) {
        val end = System.currentTimeMillis() + 15000
        while (!done()) {
            check(System.currentTimeMillis() < end) { "timed out" }
            Thread.sleep(10)
            shadowOf(Looper.getMainLooper()).idle()
        }
    }

    /** Logs in through the app's own client, paid up unless told otherwise. */
    fun logIn(paidUntil: String = "2099-12-31 23:59:59") {
        api.setFechaPago(paidUntil)
        var ok: Boolean? = null
        Intervigia(app).auth(AlarmApi.EMAIL, AlarmApi.PASSWORD) { ok = it }
        waitUntil { ok != null }
        check(ok == true)
    }

    fun <T : AppCompatActivity> start(type: Class<T>, intent: Intent = Intent(app, type)): T =
        Robolectric.buildActivity(type, intent).setup().get()

    /** The device screen for [id], once it shows the device from the server. */
    fun openDevice(id: Int): DeviceActivity {
        val device = start(DeviceActivity::class.java, Intent(app, DeviceActivity::class.java).putExtra("id", id))
        waitUntil { device.title == api.device(id, "nombre") }
        return device
    }

    /** The activity that [from] asked to start, or null. */
    fun nextStarted(from: android.app.Activity): Intent? = shadowOf(from).nextStartedActivity

    /** The rows that [id]'s list shows once its adapter is set, laid out as on a screen. */
    fun rows(activity: android.app.Activity, id: Int): List<View> {
        val list = activity.findViewById<RecyclerView>(id)
        waitUntil { list.adapter != null }
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
            View.MeasureSpec.makeMeasureSpec(8000, View.MeasureSpec.EXACTLY))
        list.layout(0, 0, 1080, 8000)
        return (0 until list.childCount).map { list.getChildAt(it) }
    }

    fun text(row: View, id: Int): String = row.findViewById<TextView>(id).text.toString()

    fun icon(row: View, id: Int): Int = shadowOf(row.findViewById<ImageView>(id).drawable).createdFromResId

    /** Whether a view of [activity] shows [text], as a Snackbar does. */
    fun shows(activity: android.app.Activity, text: String): Boolean {
        fun find(v: View): Boolean = v is TextView && v.text.toString() == text ||
            v is ViewGroup && (0 until v.childCount).any { find(v.getChildAt(it)) }
        return find(activity.window.decorView)
    }

    fun dialogMessage(): String? =
        (ShadowAlertDialog.getLatestAlertDialog() as AlertDialog?)?.let { shadowOf(it).message?.toString() }
}
