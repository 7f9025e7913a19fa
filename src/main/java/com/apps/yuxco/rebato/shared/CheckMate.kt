/*
 * Checks connectivity and, when offline, covers a view with a DynamicBox no-internet layout;
 * tapping that layout restarts the app from SplashActivity. checkWifi stores the
 * ConnectivityManager in a shared field on every call. On API 21 and later it reports whether any
 * network is connected; on older versions it checks only Wi-Fi.
 */
package com.apps.yuxco.rebato.shared

import android.content.Context
import android.content.Intent
import android.net.ConnectivityManager
import android.net.Network
import android.net.NetworkInfo
import android.os.Build
import android.view.View
import com.apps.yuxco.rebato.R
import com.apps.yuxco.rebato.activities.SplashActivity
import mehdi.sakout.dynamicbox.DynamicBox

object CheckMate {

    private lateinit var connManager: ConnectivityManager

    private fun checkWifi(context: Context): Boolean
    {
        var state = false
        connManager = context.getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP)
        {
            val networks: Array<Network> = connManager.allNetworks
            var networkInfo: NetworkInfo?

            for (n in networks) {
                networkInfo = connManager.getNetworkInfo(n)
                // State is OR-ed across all networks, so one connected network is enough, and an
                // empty network list leaves it false.
                state = state or (networkInfo?.isConnected ?: false)
            }
        }
        else {
            val wifi = connManager.getNetworkInfo(ConnectivityManager.TYPE_WIFI)
            state = state or (wifi?.isConnected ?: false)
        }
        return state
    }

    fun dybox(context: Context, view:View) : Boolean
    {
        if(!checkWifi(context))
        {
            val dybox = DynamicBox(context,view)
            dybox.setInternetOffMessage(context.getString(R.string.err_net_message))

            // Tapping the offline layout clears the current task and relaunches SplashActivity as
            // a fresh task.
            dybox.setClickListener {
                val intent = Intent(context, SplashActivity::class.java)
                intent.addFlags(Intent.FLAG_ACTIVITY_NO_ANIMATION)
                intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK);
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
                context.startActivity(intent)
            }
            dybox.showInternetOffLayout()
        }
        // Connectivity is checked again rather than reusing the first result, so the return value
        // reflects the state after the layout was shown.
        return checkWifi(context)
    }
}
