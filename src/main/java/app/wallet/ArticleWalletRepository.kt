package app.wallet

import content.DefaultContentRepository
import content.models.WalletItem
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.flow

/**
 * The user's wallet entry for one article, with the article itself
 * (GET {articleId}/wallet/walletarticle/article/), as NormeRoStore.fetchArticleWallet reads it.
 */
class ArticleWalletRepository(private val repository: DefaultContentRepository) {

    /** Cold flow: each collection asks the server again and emits the one wallet item. */
    fun toWalletAndArticle(articleId: String): Flow<WalletItem> = flow {
        emit(repository.getWalletDetails(articleId))
    }
}
