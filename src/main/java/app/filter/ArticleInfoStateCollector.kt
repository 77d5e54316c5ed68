/*
 * Stores each emitted WalletItem into Compose state, then refreshes that item's download status
 * from itemSource. A null emission clears the state, and the safe call skips the status update.
 */
package app.filter

import androidx.compose.runtime.MutableState
import androidx.compose.runtime.getValue
import androidx.compose.runtime.setValue
import app.download2.updateDownloadStatus
import app.downloadmodel.WalletItem
import catalog.model.ArticleModel
import kotlinx.coroutines.flow.FlowCollector

class ArticleInfoStateCollector(private val articleState: MutableState<WalletItem?>,
                                private val itemSource: ArticleModel,
):FlowCollector<WalletItem?>
{
    override suspend fun emit(value: WalletItem?) {
        var article by articleState
        article = value;
        article?.updateDownloadStatus(itemSource)

    }
}
