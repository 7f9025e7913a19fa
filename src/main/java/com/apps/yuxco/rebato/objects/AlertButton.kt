/*
 * Pairs a label and click listener with a ButtonType for one dialog button.
 */
package com.apps.yuxco.rebato.objects

import android.content.DialogInterface

data class AlertButton(val label: String, val listener: DialogInterface.OnClickListener, val type: ButtonType)
