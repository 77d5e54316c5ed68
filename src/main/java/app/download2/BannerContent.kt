package app.download2

import androidx.compose.runtime.Composer
import androidx.compose.ui.Modifier
import ui.ColumnScope
import app.staticcontent.BannerSection
import catalog.model.UIStructure
import kotlin.jvm.functions.Function5
import kotlin.jvm.internal.Lambda

/**
 * Binds content so showBanner can be passed as a five-argument content function.
 */
class BannerContent(
    private val content: UIStructure
) : Lambda<Unit>(5),
    Function5<Modifier, Any?, ((ColumnScope) -> Unit)?, Composer?, Int, Unit> {

    override fun invoke(
        modifier: Modifier,
        article: Any?,
        content1: ((ColumnScope) -> Unit)?,
        composer: Composer?,
        `$changed`: Int
    ) {
        // Flag bits 1-3 move to 4-6 and 7-9 to 10-12. Example: 0x380 gives 0x1E08.
        BannerSection.showBanner(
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
