/*
 * Describes a group by name and string coordinates; id, member and device counts and timestamps
 * start null and stay mutable.
 */
package com.apps.yuxco.rebato.objects

data class Grupo(
        var id: Int? = null,
        val nombre: String,
        val latitud: String,
        val longitud: String,
        var usuarios: Int? = null,
        var dispositivos: Int? = null,
        var created_at: String? = null,
        var updated_at: String? = null
)
