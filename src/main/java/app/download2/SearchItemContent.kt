package app.download2

import androidx.compose.runtime.Composer
import androidx.compose.ui.Modifier
import ui.ColumnScope
import catalog.model.UIStructure
import kotlin.jvm.functions.Function5
import kotlin.jvm.internal.Lambda
import search2.searchItem

internal class SearchItemContent(private val content: UIStructure) :
    Lambda<Unit>(5),
    Function5<Modifier, Any?, ((ColumnScope) -> Unit)?, Composer?, Int, Unit> {
    override fun invoke(
        modifier: Modifier,
        article: Any?,
        content1: ((ColumnScope) -> Unit)?,
        composer: Composer?,
        `$changed`: Int
    ) {
        // Flags shift three bits, one slot, since content takes the first parameter position.
        // Example: 0x0E becomes 0x70, so 0x278 is passed.
        searchItem(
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
