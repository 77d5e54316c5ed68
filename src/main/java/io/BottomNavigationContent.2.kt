/*
 * Renders the bottom navigation row as the content lambda of a row-scoped composable. Up to four
 * items are drawn directly; with more, the first three are drawn and the rest go to NavigationBar
 * as a single "more" entry. For each drawn item, the shared moreNavItemsState is rewritten from
 * the current back stack entry and isMoreSelected. That value then serves as the selected flag and
 * picks the icon tint from LocalColorPalette. Bar items click through BottomNavItemClickAction and
 * the more entry through NavItemClickAction, and both receive the shared isMoreSelected state.
 */
package io

import app.game.findChildByKey
import androidx.compose.foundation.layout.RowScope
import androidx.compose.material.BottomNavigationItem
import androidx.compose.material.ExperimentalMaterialApi
import androidx.compose.material.ModalBottomSheetState
import androidx.compose.runtime.Composer
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.State
import androidx.compose.runtime.internal.composableLambda
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.navigation.NavBackStackEntry
import androidx.navigation.NavHostController
import app.download2.isCurrentRoute
import app.filter.BottomSheetViewModel
import kotlin.jvm.internal.Lambda
import kotlin.jvm.functions.Function3
import app.loading.ClickAction
import ui.ColumnScope
import uk.Article
import app.ui.render.CompositionLocals.LocalColorPalette

@OptIn(ExperimentalMaterialApi::class)
class BottomNavigationContent(
    private val items: List<NavigationItem>,
    private val configuration: Article,
    private val selectedState: State<NavBackStackEntry?>,
    private val isMoreSelected: MutableState<Boolean>,
    private val moreNavItemsState: MutableState<Boolean>,
    private val onItemSelected: ((ColumnScope) -> Unit)?,
    private val navController: NavHostController,
    private val sheetState: ModalBottomSheetState,
    private val viewModel: BottomSheetViewModel
) : Lambda<Unit>(3), Function3<RowScope, Composer, Int, Unit> {

    override operator fun invoke(rowScope: RowScope, composer: Composer, i: Int) {
        val rowScope2 = rowScope
        val composer2 = composer
        val i3 = i
        // The lowest three bits of the change mask describe rowScope. When they are 0 the composer
        // is asked, which adds 4 if the scope changed or 2 if not. Example: i = 0 with an
        // unchanged scope gives i2 = 2.
        val i2 = if ((i3 and 14) == 0) i3 or (if (composer2.changed(rowScope2)) 4 else 2) else i3
        // The body is skipped only when the masked bits equal 18 and the composer allows skipping.
        // With i2 = 2, i2 and 91 is 2, which is not 18, so the row is drawn.
        if ((i2 and 91) != 18 || !composer2.skipping) {
            val composer3 = composer2
            // With more than four items the bar keeps three; the rest go behind the "more" entry
            val itemsToShow =
                if (items.size > 4) items.subList(0, 3) else items
            // A replaceable group around the loop lets the number of drawn items change between
            // compositions.
            composer3.startReplaceableGroup(2003097528)
            itemsToShow.forEachIndexed { _, item ->

                moreNavItemsState.value =
                    isCurrentRoute(
                        selectedState.value,
                        item
                    ) && !isMoreSelected.value

                val itemColor: Color
                if (moreNavItemsState.value) {
                    // The two branches use different group keys so the composer can tell which
                    // branch produced its slots.
                    composer3.startReplaceableGroup(-2115239858)
                    composer3.startReplaceableGroup(-503446673)
                    val colors = composer3.consume(LocalColorPalette)
                    composer3.endReplaceableGroup()
                    itemColor = colors.accent
                } else {
                    composer3.startReplaceableGroup(-2115239827)
                    composer3.startReplaceableGroup(-503446673)
                    val colors = composer3.consume(LocalColorPalette)
                    composer3.endReplaceableGroup()
                    itemColor = colors.inactiveIcon
                }
                composer3.endReplaceableGroup()
                val itemModifier = with(rowScope2) { Modifier.align(Alignment.CenterVertically) }
                composer3.startReplaceableGroup(-503446673)
                // Selected and unselected content colors (accent and text) are read from the
                // palette separately from itemColor, which tints the icon with accent or
                // inactiveIcon.
                val selectedColors = composer3.consume(LocalColorPalette)
                composer3.endReplaceableGroup()
                val selectedContentColor = selectedColors.accent
                composer3.startReplaceableGroup(-503446673)
                val unselectedColors = composer3.consume(LocalColorPalette)
                composer3.endReplaceableGroup()
                val unselectedContentColor = unselectedColors.text
                // The icon and label lambdas are wrapped with composableLambda under fixed keys.
                // The label receives the state object itself rather than its current value.
                BottomNavigationItem(
                    rowScope2,
                    moreNavItemsState.value,
                    ClickAction(
                        BottomNavItemClickAction(
                            onItemSelected,
                            navController,
                            item,
                            isMoreSelected,
                            items
                        )
                    ),
                    composableLambda(composer3, -1325660570, true, NavigationItemIcon(itemColor, item)),
                    itemModifier,
                    false,
                    composableLambda(
                        composer3,
                        -2013522941,
                        true,
                        NavigationItemLabel(item, itemColor, moreNavItemsState)
                    ),
                    true,
                    null,
                    selectedContentColor,
                    unselectedContentColor,
                    composer3,
                    0xd80c00 or (i2 and 14),
                    0,
                    144
                )
            }
            composer3.endReplaceableGroup()
            // This is true only when there are more than four items. With six items, three are
            // drawn and the more entry covers the remaining three.
            if (itemsToShow.size < items.size) {


                // This takes the children of the configuration node with this key, from index 3 up
                // to items.size, matching the items left off the bar. With six items that is
                // children 3, 4 and 5. It is null when the node or its children are absent.
                val moreNavItems = findChildByKey(
                    configuration,
                    "configurations_bottomnavigation"
                )?.children?.subList(3, items.size)

                // The more entry shows isMoreSelected as its selected flag. Its click action gets
                // the hidden items, the sheet state, the view model and the shared selection
                // state.
                NavigationBar(rowScope2,
                    moreNavItems,
                    isMoreSelected.value,
                    NavItemClickAction(
                        moreNavItems,
                        sheetState,
                        onItemSelected,
                        viewModel,
                        items,
                        isMoreSelected
                    ), composer3, i2 and 14 or 64)
            }
        } else {
            // When nothing relevant changed, the previous output of this group is kept.
            composer2.skipToGroupEnd()
        }
    }

}
