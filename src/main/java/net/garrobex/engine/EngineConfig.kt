/*
 * Defines base engine settings open to extension; connections default to four.
 */
package net.garrobex.engine

public open class EngineConfig {
    public var maxConnections: Int = 4
}
