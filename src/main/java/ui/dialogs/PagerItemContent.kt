/*
 * Draws one page's artwork from bestMatchUrl, or else url, passed through toHttpsUrl; nothing is
 * drawn if items, the entry or both URLs are null.
 */
package ui.dialogs

import androidx.compose.runtime.Composable
import app.download2.toHttpsUrl
import com.google.accompanist.pager.PagerScope
import content.models.ArtworkData
import gamedetails.ArticleImage

@Composable
fun PagerScope.PagerItemContent(items: List<ArtworkData>?, page: Int) {
    items?.get(page)?.let { artWork ->
        (artWork.bestMatchUrl?.toHttpsUrl() ?: run { artWork.url?.toHttpsUrl() })?.let { url ->
            ArticleImage(url = url)
        }
    }
}
