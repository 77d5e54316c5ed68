package content.mapping

import app.wallet3.DriverFactory

/**
 * The content mapper AppGraph.createOfflineQueue builds once over the wallet database's driver
 * factory and hands to DefaultContentRepository; no member of it is called yet.
 */
class ContentItemMapper(private val driverFactory: DriverFactory)
