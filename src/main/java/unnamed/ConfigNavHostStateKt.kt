@file:JvmName("ConfigNavHostStateKt")

package unnamed

import app.game.attributes
import app.game.findPageId
import androidx.annotation.Keep
import uk.Article
import yh.j_2

@Keep
fun List<Argument>.fetchStructureId(): String? {
    // The first argument named exactly "strucutreId" wins; null if none matches.
    return find { it.name == "strucutreId" }?.defaultValue
}
@Keep
fun getConfigNavHostState(source: Article?): ConfigNavHostState {
    val article = source?.findPageId("configurations_navhost")
    // Reads only the first page's "config"; a missing one gives the text "null".
    val config = j_2().c(ConfigNavHostState::class.java, article?.pages?.firstOrNull()?.attributes()?.get("config").toString())
    return config
}
