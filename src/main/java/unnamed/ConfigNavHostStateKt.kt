/*
 * Reads the navigation config: finds the configurations_navhost page, stringifies its first
 * substructure's config attribute and parses it with Gson.
 */
@file:JvmName("ConfigNavHostStateKt")

package unnamed

import app.game.attributes
import app.game.findPageId
import androidx.annotation.Keep
import app.domain.ArticleDto
import com.google.gson.Gson

@Keep
fun List<Argument>.fetchStructureId(): String? {
    // The first argument named exactly strucutreId wins; null when none matches.
    return find { it.name == "strucutreId" }?.defaultValue
}
@Keep
fun getConfigNavHostState(source: ArticleDto?): ConfigNavHostState {
    val article = source?.findPageId("configurations_navhost")
    val config = Gson().fromJson(article?.substructures?.firstOrNull()?.attributes()?.get("config").toString(), ConfigNavHostState::class.java)
    return config
}
