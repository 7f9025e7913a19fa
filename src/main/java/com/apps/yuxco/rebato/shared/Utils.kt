/*
 * Collects stateless helpers: a connectivity check, AlertDialog builders, Spanish (es-MX) date
 * formatting, a payment-date validity test, and small drawable, HTML and JSON readers. Both dialog
 * overloads funnel into the list-based one, and confirmDialog builds its two buttons through it.
 * The date helpers all expect input in the "yyyy-MM-dd HH:mm:ss" pattern.
 */
package com.apps.yuxco.rebato.shared

import android.app.AlertDialog
import android.content.Context
import android.content.DialogInterface
import android.graphics.drawable.Drawable
import android.net.ConnectivityManager
import android.os.Build
import android.text.Html
import android.text.Spanned
import android.util.Log
import androidx.core.content.res.ResourcesCompat
import com.apps.yuxco.rebato.R
import com.apps.yuxco.rebato.objects.AlertButton
import com.apps.yuxco.rebato.objects.ButtonType
import java.text.ParsePosition
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale
import org.json.JSONObject

object Utils {

    /**
     * Unlike CheckMate, this looks only at the active network, of any type. No active network, or
     * a missing manager, gives false.
     */
    fun checkWiFi(context: Context): Boolean {
        val manager = context.getSystemService(Context.CONNECTIVITY_SERVICE)
        var isAvailable = false
        if (manager is ConnectivityManager) {
            val networkInfo = manager.activeNetworkInfo
            if (networkInfo != null) {
                isAvailable = networkInfo.isConnected
            }

        }
        return isAvailable
    }

    fun dialog(context: Context, title: String, message: String, buttons: List<AlertButton>?, dismissable: Boolean = true) {
        val dialog =  AlertDialog.Builder(context)
            .setTitle(title)
            .setMessage(message)
            .setCancelable(dismissable)

        // Each button type maps to one dialog slot, so a second button of the same type replaces
        // the earlier one. A null list shows a dialog without buttons.
        buttons?.forEach {
            when(it.type){
                ButtonType.POSITIVE -> dialog.setPositiveButton(it.label, it.listener)
                ButtonType.NEUTRAL -> dialog.setNeutralButton(it.label, it.listener)
                ButtonType.NEGATIVE -> dialog.setNegativeButton(it.label, it.listener)
            }

        }
        dialog.create().show()
    }

    fun dialog(context: Context, title: String, message: String, button: AlertButton, dismissable: Boolean = true) {
        this.dialog(context,title,message, listOf(button), dismissable)
    }

    fun confirmDialog(context:Context, onOK: DialogInterface.OnClickListener, onCancel: DialogInterface.OnClickListener){
        // The OK action sits in the negative slot and cancel in the positive slot, which decides
        // where each button appears in the dialog.
        this.dialog(context,
                context.getString(R.string.delete_title),
                context.getString(R.string.delete_message),
                listOf(
                        AlertButton(context.getString(R.string.dia_ok),
                                onOK,
                                ButtonType.NEGATIVE
                        ),
                        AlertButton(context.getString(R.string.dia_cancel),
                                onCancel,
                                ButtonType.POSITIVE
                        )
                )
        )
    }

    fun formatTimestamp(d: String?): String{
        var time = ""
        if(d != null){
            val sdf = SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale("es","MX"))
            // Parsing with a ParsePosition returns null instead of throwing on bad input, which
            // leaves the result as an empty string.
            val dd: Date? = sdf.parse(d, ParsePosition(0))
            if(dd != null){
                // Month names come out in Spanish from the es-MX locale, and the time follows the
                // year in parentheses.
                time = SimpleDateFormat("dd 'de' MMMM 'del' yyyy '('HH:mm')'", Locale("es","MX")).format(dd)
            }
        }
        return time
    }

    fun formatDate(d: String?): String{
        var date = ""
        if(d != null){
            val sdf = SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale("es","MX"))
            val dd: Date? = sdf.parse(d, ParsePosition(0))
            if(dd != null){
                date = SimpleDateFormat("dd 'de' MMMM 'del' yyyy", Locale("es","MX")).format(dd)
            }
        }
        return date
    }

    /**
     * The user is valid while the payment date is at or after the current moment; a date already
     * past returns false. This parse overload throws ParseException on text that does not match
     * the expected pattern, rather than returning null.
     */
    fun isUserValid(fecha_pago: String): Boolean{
        val d = SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale("es","MX")).parse(fecha_pago)
        return if(d != null){
            val fecha_actual = Date()
            val valido = d.compareTo(fecha_actual) >= 0

            /**
             * LOGS
             */
            Log.d("FECHA_PAGO","Fecha de pago:  ${d}")
            Log.d("FECHA_PAGO","Fecha actual:   ${fecha_actual}")
            Log.d("FECHA_PAGO","Usuario válido: ${valido}")

            valido
        } else {
            true
        }
    }

    fun getResources(context: Context, resource_id: Int): Drawable? {
        return ResourcesCompat.getDrawable(context.resources,resource_id,context.theme)
    }

    fun textFromHtml(text: String): Spanned {
        return if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) Html.fromHtml(text, Html.FROM_HTML_MODE_LEGACY) else Html.fromHtml(text)
    }

    fun getString(json: JSONObject, key: String): String
    {
        // getString reads a JSON null back as the text "null", so that case maps to "". A missing
        // key still throws JSONException.
        return if(json.getString(key) == "null") { "" } else { json.getString(key) }
    }
    fun getInt(json: JSONObject, key: String): Int
    {
        // Missing or null keys give 0 instead of throwing.
        return if(json.has(key) && !json.isNull(key)) json.getInt(key) else 0
    }
}
