package bottomSheet

import app.domain.ArticleDto

/**
 * What the "more" navigation sheet shows: the bar's first route (the sheet pops back to it when an
 * entry is chosen) and the navigation entries that did not fit in the bar. Empty until the More
 * item opens the sheet.
 */
data class MoreNavItemsState(
    val route: String = "",
    val items: List<ArticleDto> = emptyList(),
)
