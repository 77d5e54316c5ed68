/*
 * Defines a contract for building an engine from a configuration block.
 */
package net.garrobex.engine

public interface HttpClientEngineFactory<out T : EngineConfig> {
    public fun create(block: T.() -> Unit): yq.a_2
}
