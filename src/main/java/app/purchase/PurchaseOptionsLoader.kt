package app.purchase

import content.models.PurchaseOption

/**
 * Reloads purchase options that came without an amount or attributes (app.game.awaitAll).
 */
interface PurchaseOptionsLoader {
    suspend fun load(options: List<PurchaseOption>): List<PurchaseOption>
}
