package app.config

import unnamed.RemoteConfiguration

/** Receives the fetched remote configuration, or null when none could be fetched. */
fun interface ConfigConsumer {
    fun accept(config: RemoteConfiguration?)
}
