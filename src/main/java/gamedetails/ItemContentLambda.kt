package gamedetails

import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable
import androidx.compose.runtime.Composer
import app.games.herobanner.GameCard
import content.models.Article
import app.articledetails.ArticleDetailsState
import kotlin.jvm.functions.Function4

class ItemContentLambda(
    private val items: List<Any?>,
    private val state: ArticleDetailsState,
    private val itemContent: (Any?) -> Unit,
    private val changedFlags: Int
) : Function4<LazyItemScope, Int, Composer, Int, Unit> {

    @Composable
    override fun invoke(
        item: LazyItemScope,
        index: Int,
        composer: Composer,
        changed: Int
    ) {
        // Throws if the item is not an Article, including when it is null.
        val article = items[index] as Article
        // Infix calls run left to right: ((changedFlags shl 3) and 0x1c00) or 0x8206. For example,
        // 0x180 gives 0x8E06.
        GameCard(null, null, state, itemContent, article, composer,
            changedFlags shl 3 and 0x1c00 or 0x8206, 2)
    }
}
