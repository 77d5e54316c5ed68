package app.download2

import androidx.compose.runtime.Composer
import androidx.compose.ui.Modifier
import ui.ColumnScope
import app.albums.heroMetaDataAlbum
import catalog.model.UIStructure
import kotlin.jvm.functions.Function5
import kotlin.jvm.internal.Lambda

/**
 * Binds content so heroMetaDataAlbum can be passed as a five-argument function.
 */
internal class HeroMetaDataAlbumContent(private val content: UIStructure) :
    Lambda<Unit>(5),
    Function5<Modifier, Any?, ((ColumnScope) -> Unit)?, Composer?, Int, Unit> {
    override fun invoke(
        modifier: Modifier,
        article: Any?,
        content1: ((ColumnScope) -> Unit)?,
        composer: Composer?,
        `$changed`: Int
    ) {
        // Shifted caller flags are merged with the constant bits. Example: a $changed of 0x06
        // sends 0x238.
        heroMetaDataAlbum(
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
