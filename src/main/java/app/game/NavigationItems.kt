package app.game

import androidx.compose.runtime.Composable
import androidx.compose.ui.platform.LocalContext
import app.domain.ArticleDto
import coil.request.ImageRequest
import io.NavigationItem

/** The section of this configuration named [key], found as findPageId finds it. */
fun ArticleDto.findChild(key: String): ArticleDto? = findPageId(key)

/**
 * One entry of the "configurations_bottomnavigation" section as a bar item: its data's "route"
 * and "title", and its "imageUrl" loaded as the icon.
 */
@Composable
fun toNavigationItem(item: ArticleDto): NavigationItem = NavigationItem(
    id = item.id.hashCode(),
    route = item.data["route"]?.toString() ?: "",
    icon = ImageRequest.Builder(LocalContext.current).data(item.data["imageUrl"]).build(),
    title = item.data["title"]?.toString() ?: "",
)

@JvmName("toNavigationItemOf")
@Composable
fun ArticleDto.toNavigationItem(): NavigationItem = toNavigationItem(this)
