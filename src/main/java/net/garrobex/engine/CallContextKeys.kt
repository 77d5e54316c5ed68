/*
 * Holds a fixed coroutine name that marks contexts built for single calls.
 */
package net.garrobex.engine

import kotlinx.coroutines.CoroutineName

public object CallContextKeys {
    public val CallContextKey: CoroutineName = CoroutineName("call-context")
}
