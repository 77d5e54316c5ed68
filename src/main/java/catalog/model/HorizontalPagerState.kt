/*
 * Holds a fixed pager snapshot: page number, item count and the first page's item count.
 */
package catalog.model

data class HorizontalPagerState(
    val pageNum: Int,
    val count: Int,
    val firstPageItemCount: Int
)
