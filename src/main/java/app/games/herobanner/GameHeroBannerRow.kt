/*
 * Draws one row of a game hero banner. GameHeroBannerRow sizes a white, full-width
 * ConstraintLayout from the pager state in LocalHorizontalPagerState and positions its children
 * with DividerConstraintSet. It adds a divider only for "game" lists when the current page is not
 * the final one. GameHeroBannerItem lays out the row's content with ItemConstraintSet and passes
 * the last-page flag on as changed.
 */
package app.games.herobanner

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.material.Divider
import androidx.compose.runtime.Composable
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.layout.layoutId
import androidx.compose.ui.unit.dp
import androidx.constraintlayout.compose.ConstraintLayout
import androidx.constraintlayout.compose.ConstraintSet
import catalog.model.UIStructure
import app.ui.render.CompositionLocals.LocalHorizontalPagerState
import app.ui.render.CompositionLocals.LocalColorPalette
import app.ui.render.getAnalytics
import app.ui.render.getListType
import ui.ColumnScope

/**
 * Each composition first writes the pager's last-page status into last, and only then builds the
 * layout, so the divider choice follows the current page.
 */
@Composable
fun GameHeroBannerRow(
    structure: UIStructure,
    modifier: Modifier = Modifier,
    data: Any? = null,
    onAction: ((ColumnScope) -> Unit)? = null
) {
    val listType = structure.getListType()
    // This state is remembered but reassigned on every composition below, so it holds a derived
    // value rather than user input.
    val last =  remember { mutableStateOf(false) }
    // This may be null, and every read below goes through safe calls.
    val items = LocalHorizontalPagerState.current
    // Height is item count times 85 dp for "game" lists, else 58 dp. For example, 3 items in a
    // game list give 255 dp, and a missing pager state gives 0.
    val itemWidth = (items?.count?:0) * if (listType == "game") 85 else 58
    // The divider is left out once the final page is shown
    last.value = items?.pageNum == items?.pageCount?.minus(1)
    // Any exception while reading the "pageCategory" entry falls back to an empty text, while null
    // analytics or a missing key yields null instead.
    val pageCategory = runCatching { structure.getAnalytics()?.get("pageCategory")?.asString }
        .getOrElse { "" }
    // The row height comes from itemWidth, so a zero or missing count gives a 0 dp row while its
    // children are still composed.
    ConstraintLayout(
        constraintSet = ConstraintSet(DividerConstraintSet),
        modifier = modifier.fillMaxWidth().background(Color.White).height(itemWidth.dp)
    ) {
        // The item gets pageCategory as its text and the last-page flag as changed.
        GameHeroBannerItem(Modifier.layoutId("Item"), structure, last.value, pageCategory, onAction)
        // With a null pager state, pageNum and pageCount minus 1 are both null and compare equal,
        // so last is true and no divider appears. With pageNum 2 of pageCount 3 the divider is
        // hidden as well.
        if (!last.value && listType == "game") {
            Divider(
                modifier = Modifier.layoutId("Divider"),
                color = LocalColorPalette.current.dividerColor
            )
        }
    }
}

/**
 * Wraps the row content in a full-width ConstraintLayout using ItemConstraintSet. The caller's
 * modifier carries the "Item" layout id that DividerConstraintSet positions.
 */
@Composable
fun GameHeroBannerItem(
    modifier: Modifier,
    structure: UIStructure,
    changed: Boolean, text: String?,
    onAction: ((ColumnScope) -> Unit)?
) {
    // The list type is read again from the structure and handed to the content along with changed
    // and onAction.
    val listType = structure.getListType()
    ConstraintLayout(
        constraintSet = ConstraintSet(ItemConstraintSet),
        modifier = modifier.fillMaxWidth()
    ) {
        GameHeroBannerItemContent(structure, listType, changed, onAction)
    }
}
