/*
 * Shows an error dialog titled from resources, with the given message or a generic unknown-error
 * text when it is null; its one button either ends the process or only closes the dialog.
 */
package com.apps.yuxco.rebato.shared

import android.app.AlertDialog
import android.content.Context
import kotlin.system.exitProcess

import com.apps.yuxco.rebato.R

object _old_Utils {

    fun showErrorDialog(context: Context, message: String?, exit: Boolean) {
        val builder = AlertDialog.Builder(context)
            .setTitle(context.getString(R.string.err_title))
        if (message != null) {
            builder.setMessage(message)
        } else {
            builder.setMessage(context.getString(R.string.err_unknown))
        }
        builder.setNeutralButton(context.getString(R.string.dia_ok)) { dialog, which ->
            if (exit) {
                // Ends the whole app process with status -1, not just the current screen.
                exitProcess(-1)
            } else {
                dialog?.dismiss()
            }
        }
        builder.create().show()
    }
}
