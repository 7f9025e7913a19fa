/*
 * Feeds hand-written JSON to the Dispositivo and Event parsers and checks which fields are
 * required, which take defaults and how nulls read. base holds the fields shared by every list
 * entry, so entries differ only in id and ultimo_evento; noEmails does the same for the detail
 * form.
 */
package com.apps.yuxco.rebato

import com.apps.yuxco.rebato.objects.Dispositivo
import com.apps.yuxco.rebato.objects.Event
import org.json.JSONArray
import org.json.JSONException
import org.json.JSONObject
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertThrows
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class ParsingTest {
    /**
     * It starts with a quote and has no braces, so it is spliced after "id" inside each entry; its
     * one group has a null latitud.
     */
    private val base = """"nombre":"Casa","tipo":"control","mac":"AABBCCDDEEFF","armor":1,"online":true,
        "created_at":"2024-01-01 10:00:00","updated_at":"2024-01-02 10:00:00","grupos":[{"id":3,"nombre":"G","latitud":null,"longitud":"2"}]"""

    @Test
    fun deviceListReadsTheLastEventWhenThereIsOne() {
        // The three entries cover an event object, an explicit null and a missing key; the last
        // two both give a null ultimo_evento.
        val devices = Dispositivo.parseFromJsonArray(JSONArray("""[
            {"id":1,$base,"ultimo_evento":{"id":9,"dispositivo_nombre":"Casa","codigo":"E007",
             "descripcion":"Armado","created_at":"2024-01-03 08:30:00"}},
            {"id":2,$base,"ultimo_evento":null},
            {"id":3,$base}]"""))
        assertEquals(listOf(1, 2, 3), devices.map { it.id })
        val event = devices[0].ultimo_evento!!
        // evento_id and referencia are both read from codigo, so E007 appears twice.
        assertEquals(listOf("Casa", "E007", "E007", "Armado", "2024-01-03 08:30:00"),
            listOf(event.dispositivo_nombre, event.evento_id, event.referencia, event.descripcion, event.created_at))
        assertNull(devices[1].ultimo_evento)
        assertNull(devices[2].ultimo_evento)
        // Group fields go through Utils here, so a null coordinate reads as "".
        assertEquals("", devices[0].grupos!![0].latitud)
        // Each top-level field is required.
        assertThrows(JSONException::class.java) {
            // The second entry lacks most fields, so the whole array fails rather than that entry
            // being skipped.
            Dispositivo.parseFromJsonArray(JSONArray("""[{"id":1,$base}, {"id":2,"nombre":"x"}]"""))
        }
    }

    @Test
    fun deviceDetailRequiresGroupsAndOnlineAndDefaultsTheRest() {
        val grp = """{"id":1,"nombre":"G","latitud":"1","longitud":"2"}"""
        // In the detail form a null mac reads as an empty string, a null tiempo_activacion as 0,
        // and a missing armor as 0.
        val d = Dispositivo.parseFromJsonObject(JSONObject("""{"dispositivo":{"id":4,"nombre":"Casa",
            "tipo":"control","mac":null,"online":false,"grupos":[$grp],"emails":["a@b.c"],"tiempo_activacion":null,
            "version":"1","revision":"2","latitud":"","longitud":"","pin_primario":"1","pin_secundario":"2",
            "created_at":"x","updated_at":"y"}}"""))
        assertEquals(listOf("a@b.c"), d.emails)
        assertEquals("", d.mac)
        assertEquals(0, d.tiempo_activacion)
        assertEquals(0, d.armor)
        assertNull(d.ultimo_evento)
        // The five quotes at the end close the raw string after an empty "updated_at" value.
        val noEmails = """"id":4,"nombre":"n","tipo":"t","mac":"m","online":true,"version":"","revision":"",
            "latitud":"","longitud":"","pin_primario":"","pin_secundario":"","created_at":"","updated_at":"""""
        // A null or absent emails key yields an empty list, while grupos must be present.
        assertEquals(emptyList<String>(), Dispositivo.parseFromJsonObject(
            JSONObject("""{"dispositivo":{$noEmails,"grupos":[],"emails":null}}""")).emails)
        assertEquals(emptyList<String>(), Dispositivo.parseFromJsonObject(
            JSONObject("""{"dispositivo":{$noEmails,"grupos":[]}}""")).emails)
        // A missing grupos, a group with only an id and an object lacking the core fields each
        // throw JSONException.
        assertThrows(JSONException::class.java) {
            Dispositivo.parseFromJsonObject(JSONObject("""{"dispositivo":{$noEmails}}"""))
        }
        assertThrows(JSONException::class.java) {
            Dispositivo.parseFromJsonObject(JSONObject("""{"dispositivo":{$noEmails,"grupos":[{"id":1}]}}"""))
        }
        assertThrows(JSONException::class.java) {
            Dispositivo.parseFromJsonObject(JSONObject("""{"dispositivo":{"grupos":[],"nombre":"n"}}"""))
        }
    }

    @Test
    fun eventsKeepTheirOrderAndReadTheCodeTwice() {
        // The order follows the array, not the ids or dates: id 2 stays before id 1.
        val events = Event.parseFromJsonArray(JSONArray("""[
            {"id":2,"dispositivo_nombre":"B","codigo":"E005","descripcion":"Alarma","created_at":"2024-01-02 00:00:00"},
            {"id":1,"dispositivo_nombre":"A","codigo":null,"descripcion":"D","created_at":"2024-01-01 00:00:00"}]"""))
        assertEquals(listOf(2, 1), events.map { it.id })
        assertEquals("E005", events[0].evento_id)
        assertEquals("E005", events[0].referencia)
        // A null codigo gives an empty referencia, and an empty array gives an empty list.
        assertEquals("", events[1].referencia)
        assertEquals(0, Event.parseFromJsonArray(JSONArray("[]")).size)
    }
}
