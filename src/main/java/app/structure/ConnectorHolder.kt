package app.structure

import app.loading.AsyncViewHost

/**
 * Gives access to the AsyncViewHost this holder keeps.
 */
interface ConnectorHolder {
    fun getConnector(): AsyncViewHost
}
