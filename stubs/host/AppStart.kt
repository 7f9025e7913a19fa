/*
 * The host's part of the start: Robolectric stands in for an Android device. It starts the
 * server stand-in (stubs/alarm-api), points the app at it through the intervigia.url setting,
 * launches the launcher activity as Android would, follows each screen that the app opens, and
 * prints the one it reaches: the activity and its visible texts.
 */
package alarmapi

import android.app.Activity
import android.content.Intent
import android.os.Looper
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

@RunWith(RobolectricTestRunner::class)
class AppStart {
    @Test
    fun start() {
        val api = AlarmApi(0)
        System.setProperty("intervigia.url", api.url())
        var intent: Intent? = Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER)
            .setClassName("com.apps.yuxco.rebato", "com.apps.yuxco.rebato.activities.SplashActivity")
        var activity: Activity? = null
        while (intent != null) {
            @Suppress("UNCHECKED_CAST")
            val type = Class.forName(intent.component!!.className) as Class<Activity>
            activity = Robolectric.buildActivity(type, intent).setup().get()
            intent = null
            val end = System.currentTimeMillis() + 5000
            while (intent == null && System.currentTimeMillis() < end) {
                shadowOf(Looper.getMainLooper()).idle()
                intent = shadowOf(activity).nextStartedActivity
                Thread.sleep(20)
            }
        }
        println("Screen: " + activity!!.javaClass.simpleName)
        printTexts(activity.window.decorView)
        api.stop()
    }

    private fun printTexts(view: View) {
        if (view.visibility != View.VISIBLE) return
        if (view is TextView) {
            val text = view.text?.toString().orEmpty()
            if (text.isNotEmpty()) println("  " + text) else if (view.hint != null) println("  [" + view.hint + "]")
        }
        if (view is ViewGroup) for (i in 0 until view.childCount) printTexts(view.getChildAt(i))
    }
}
