package app.core

import app.structure.ConnectorHolder

/**
 * Static hook to the application as a ConnectorHolder, set by MainApplication.onCreate.
 */
object Log {
    lateinit var connector: ConnectorHolder
}
