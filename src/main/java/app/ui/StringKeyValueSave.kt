package app.ui

import app.loading.AsyncViewHost

/**
 * The parser handler that ActionDispatcher builds for its host (held lazily, bound to that host).
 */
class StringKeyValueSave(val dynamicEngine: AsyncViewHost)
