/*
 * Makes a Json builder skip unknown keys instead of failing the decode.
 */
package app.banner

import kotlinx.serialization.json.JsonBuilder

object JsonSettings{
    fun configure(d: JsonBuilder){
        d.ignoreUnknownKeys = true
    }
}
