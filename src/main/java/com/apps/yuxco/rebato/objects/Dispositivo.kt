/*
 * Turns server JSON into Dispositivo device records, together with their Grupo groups and, in the
 * list case, the latest Event. Two companion parsers expect different shapes: parseFromJsonObject
 * reads one device wrapped under "dispositivo" and fills nearly every field, while
 * parseFromJsonArray reads a bare array of devices and fills a smaller set plus ultimo_evento.
 * Neither parser calls the other, and they share no state. Any JSONException from a strict getter
 * aborts the whole parse.
 */
package com.apps.yuxco.rebato.objects

import com.apps.yuxco.rebato.shared.Utils
import org.json.JSONArray
import org.json.JSONException
import org.json.JSONObject

/**
 * Only nombre and tipo lack defaults. Every other property is nullable and defaults to null, so
 * each parser sets just the fields its JSON shape carries and leaves the rest null.
 */
data class Dispositivo(var id: Int? = null,
                       var nombre: String,
                       var tipo: String,
                       var mac: String? = null,
                       var armor: Int? = null,
                       var online: Boolean? = null,
                       var grupos: List<Grupo>? = null,
                       var user_id: Int? = null,
                       var vendedor_id: Int? = null,
                       var version: String? = null,
                       var revision: String? = null,
                       var latitud: String? = null,
                       var longitud: String? = null,
                       var duracion: Int? = null,
                       var tiempo_activacion: Int? = null,
                       var tiempo_preactivacion: Int? = null,
                       var notificar_preactivacion: Int? = null,
                       var pin_primario: String? = null,
                       var pin_secundario: String? = null,
                       var ultimo_evento_id: Int? = null,
                       var ultimo_evento: Event? = null,
                       var emails: List<String>? = null,
                       var created_at: String? = null,
                       var updated_at: String? = null){
    companion object{
        /**
         * The device must sit under a "dispositivo" key, for example {"dispositivo": {...}}. A
         * missing or non-object value throws JSONException.
         */
        fun parseFromJsonObject(json: JSONObject): Dispositivo{
            val device = json.getJSONObject("dispositivo")
            // "grupos" must be present as an array. Each group's id, nombre, latitud and longitud
            // use strict getters here, so a missing key throws instead of yielding a Grupo with
            // gaps.
            val grps = device.getJSONArray("grupos")
            val grupos: ArrayList<Grupo> = arrayListOf()

            for(j in 0 until grps.length()) {
                val grp = grps.getJSONObject(j)

                val grpId = grp.getInt("id")
                val grpNombre = grp.getString("nombre")
                val grpLatitud = grp.getString("latitud")
                val grpLongitud = grp.getString("longitud")

                grupos.add(Grupo(grpId, grpNombre, grpLatitud, grpLongitud))
            }

            val emails: ArrayList<String> = arrayListOf()

            // A missing or JSON-null "emails" gives an empty list rather than a null one.
            if(!device.isNull("emails")){
                val rawEmails = device.getJSONArray("emails")
                for(j in 0 until rawEmails.length()){
                    emails.add(rawEmails.getString(j))
                }
            }

            val id = Utils.getInt(device, "id")
            val userId = Utils.getInt(device, "user_id")
            val vendedorId = Utils.getInt(device, "vendedor_id")
            val nombre = Utils.getString(device, "nombre")
            val version = Utils.getString(device, "version")
            val revision = Utils.getString(device, "revision")
            val mac = Utils.getString(device, "mac")
            val tipo = Utils.getString(device, "tipo")
            val lat = Utils.getString(device, "latitud")
            val long = Utils.getString(device, "longitud")
            val duracion = Utils.getInt(device, "duracion")
            // Unlike the neighbouring fields, online uses a strict getter, so a missing "online"
            // key fails the whole parse.
            val online = device.getBoolean("online")
            val armor = Utils.getInt(device, "armor")
            val tiempo_activacion = Utils.getInt(device, "tiempo_activacion")
            val tiempo_preactivacion = Utils.getInt(device, "tiempo_preactivacion")
            val notificar_preactivacion = Utils.getInt(device, "notificar_preactivacion")
            val pin_primario = Utils.getString(device, "pin_primario")
            val pin_secundario = Utils.getString(device, "pin_secundario")
            val created_at = Utils.getString(device, "created_at")
            val updated_at = Utils.getString(device, "updated_at")

            // The positional arguments follow the constructor order up to pin_secundario.
            // ultimo_evento_id and ultimo_evento are skipped and stay null, which is why the
            // remaining fields are passed by name.
            return Dispositivo(id,nombre, tipo, mac, armor, online,
                    grupos, userId, vendedorId, version, revision, lat, long,
                                duracion, tiempo_activacion,tiempo_preactivacion, notificar_preactivacion,
                                pin_primario, pin_secundario, emails = emails, created_at = created_at, updated_at = updated_at)
        }

        @Throws(JSONException::class)
        fun parseFromJsonArray(json: JSONArray): Array<Dispositivo>{
            val devices : ArrayList<Dispositivo> = arrayListOf()

            for(i in 0 until json.length()) {
                val item = json.getJSONObject(i)
                val grps = item.getJSONArray("grupos")
                val grupos: ArrayList<Grupo> = arrayListOf()
                var event: Event? = null

                // The latest event is optional. When "ultimo_evento" is absent or JSON null, event
                // stays null.
                if(!item.isNull("ultimo_evento")){
                    val evt = item.getJSONObject("ultimo_evento")
                    val evtId = Utils.getInt(evt, "id")
                    val evtDispositivoNombre = Utils.getString(evt, "dispositivo_nombre")
                    val evtEventoId = Utils.getString(evt, "codigo")
                    val evtCodigo = Utils.getString(evt, "codigo")
                    val evtDescripcion = Utils.getString(evt, "descripcion")
                    val evtCreated_at = Utils.getString(evt, "created_at")

                    event = Event(evtId, dispositivo_nombre = evtDispositivoNombre, evento_id = evtEventoId, created_at = evtCreated_at,
                                    descripcion = evtDescripcion, referencia = evtCodigo)
                }

                for(j in 0 until grps.length()) {
                    val grp = grps.getJSONObject(j)

                    // These group fields go through Utils helpers, whereas parseFromJsonObject
                    // reads the same keys with strict getters.
                    val grpId = Utils.getInt(grp, "id")
                    val grpNombre = Utils.getString(grp, "nombre")
                    val grpLatitud = Utils.getString(grp, "latitud")
                    val grpLongitud = Utils.getString(grp, "longitud")

                    grupos.add(Grupo(grpId, grpNombre, grpLatitud, grpLongitud))
                }

                // These core fields use strict getters, so any missing key throws. mac is read as
                // a non-null String even though the property allows null.
                val id: Int = item.getInt("id")
                val nombre: String = item.getString("nombre")
                val tipo: String = item.getString("tipo")
                val mac: String = item.getString("mac")
                val armor: Int = item.getInt("armor")
                val online: Boolean = item.getBoolean("online")
                val createdAt: String = item.getString("created_at")
                val updatedAt: String = item.getString("updated_at")

                // Fields not read here keep their null defaults, among them version, revision, the
                // coordinates, pins, timers and emails. Callers should not expect them from this
                // parser.
                devices.add(Dispositivo(id = id, nombre = nombre, tipo = tipo, mac = mac,
                                        armor = armor, online = online,
                                        grupos = grupos, ultimo_evento = event,
                                        created_at = createdAt,
                                        updated_at = updatedAt))
            }

            // The accumulated list is copied into an array in the same order.
            return devices.toTypedArray()
        }
    }
}
