/*
 * Declares a marker type for engine capabilities, typed by their value.
 */
package net.garrobex.engine

public interface HttpClientEngineCapability<T>
