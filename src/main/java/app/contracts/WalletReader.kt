package app.contracts

import app.downloadmodel.WalletItem
import kotlinx.coroutines.flow.Flow

/**
 * The user's wallet as the screens read it: the stored items of one article.
 */
interface WalletReader {
    fun walletItems(articleId: String, contentType: String): Flow<List<WalletItem>>
}
