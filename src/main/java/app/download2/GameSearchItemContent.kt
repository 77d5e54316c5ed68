package app.download2

import androidx.compose.runtime.Composer
import androidx.compose.ui.Modifier
import ui.ColumnScope
import catalog.model.UIStructure
import kotlin.jvm.functions.Function5
import kotlin.jvm.internal.Lambda
import search2.gameSearchItem

/**
 * Binds content so gameSearchItem can be passed as a five-argument function.
 */
internal class GameSearchItemContent(private val content: UIStructure) :
    Lambda<Unit>(5),
    Function5<Modifier, Any?, ((ColumnScope) -> Unit)?, Composer?, Int, Unit> {
    override fun invoke(
        modifier: Modifier,
        article: Any?,
        content1: ((ColumnScope) -> Unit)?,
        composer: Composer?,
        `$changed`: Int
    ) {
        // Caller flags are shifted three bits and 0x208 is always set. Example: a zero $changed
        // sends 0x208.
        gameSearchItem(
            content,
            modifier,
            article,
            content1,
            composer,
            (`$changed` shl 3 and 0x70) or 0x208 or (`$changed` shl 3 and 0x1C00),
            0
        )
    }
}
