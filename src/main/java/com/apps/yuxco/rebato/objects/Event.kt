/*
 * Turns a JSON array of objects into an array of Event values, reading each field through the
 * Utils getters.
 */
package com.apps.yuxco.rebato.objects

import com.apps.yuxco.rebato.shared.Utils
import org.json.JSONArray

data class Event(
    val id: Int,
    val dispositivo_nombre: String,
    val evento_id: String,
    val created_at: String,
    val descripcion: String,
    val referencia: String
) {
    companion object {
        /**
         * Visits indices 0 until length in order, so the result keeps the JSON order and an empty
         * array yields an empty result.
         */
        fun parseFromJsonArray(json: JSONArray): Array<Event> {
            val arr = ArrayList<Event>()
            for (i in 0 until json.length()) {
                // getJSONObject throws a JSONException when an element is not an object, which
                // stops the whole parse.
                val obj = json.getJSONObject(i)
                // evento_id and referencia are both read from "codigo"
                val evento = Event(
                        id = Utils.getInt(obj, "id"),
                        dispositivo_nombre = Utils.getString(obj, "dispositivo_nombre"),
                        evento_id = Utils.getString(obj, "codigo"),
                        referencia = Utils.getString(obj, "codigo"),
                        descripcion = Utils.getString(obj, "descripcion"),
                        created_at = Utils.getString(obj, "created_at")
                )
                arr.add(evento)
            }

            return arr.toTypedArray()
        }
    }
}
