/*
 * Shares the attribute key that maps engine capabilities to values, plus a default capability set.
 */
package net.garrobex.engine

import io.ktor.util.AttributeKey

public object EngineCapabilities {
    public val EngineCapabilitiesKey: AttributeKey<Map<HttpClientEngineCapability<*>, Any>> =
        AttributeKey("EngineCapabilities")

    public val DefaultCapabilities: Set<zq.l0_2.a_2> = setOf(zq.l0_2.d)
}
