package app.favorites.local

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.flow

// Helper function to check if an article is purchased
fun UserWalletManager.isArticlePurchased(articleId: String, EntityId: String): Flow<Boolean> {
    return flow {
        // Re-evaluates on every wallet emission, so an empty wallet yields false.
        wallet.collect { wallet ->
            emit(wallet.any { it.articleId == articleId })
        }
    }
}
