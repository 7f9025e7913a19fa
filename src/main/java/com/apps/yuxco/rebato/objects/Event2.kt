/*
 * Holds an event's id, description and date; dispositivo_name starts null and may be set later.
 */
package com.apps.yuxco.rebato.objects

data class Event2(
        val id: Int,
        val descripcion: String,
        val fecha: String,
        var dispositivo_name: String? = null
)
