package app.purchase

import content.models.PurchaseOption

/**
 * Reloads purchase options that came without an amount or attributes (app.game.awaitAll).
 */
fun interface PurchaseOptionsLoader {
    suspend fun load(options: List<PurchaseOption>): List<PurchaseOption>
}
