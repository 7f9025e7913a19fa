/*
 * Holds a single shared integer constant, PIN_RC, fixed at 123.
 */
package com.apps.yuxco.rebato.shared

object Glovalues {
    val PIN_RC = 123
}
