/*
 * Lists the three button kinds that AlertButton.type can take.
 */
package com.apps.yuxco.rebato.objects

enum class ButtonType {
    POSITIVE,
    NEGATIVE,
    NEUTRAL
}
