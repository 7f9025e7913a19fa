/*
 * Holds a token and credentials with fecha_pago; only user_id is mutable and nullable.
 */
package com.apps.yuxco.rebato.net

data class MemAuth(
        val token: String,
        var user_id: Int? = null,
        val email: String,
        val password: String,
        val fecha_pago: String
)
