/*
 * Draws the modal sheet that lists the items held in the more-items state, each mapped to a
 * NavigationItem through toNavigationItem. An item is highlighted when it matches the current back
 * stack entry, which is observed as state so the highlight follows navigation. Tapping an item
 * runs MoreItemClickAction. Tapping elsewhere on the full-size layout, or pressing back while the
 * sheet is visible, sends ToggleEnabledAction(true) to the optional onEvent callback. With onEvent
 * null, those taps and back presses have no effect here.
 */
package io

import app.game.toNavigationItem
import androidx.activity.compose.BackHandler
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.wrapContentHeight
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.ExperimentalMaterialApi
import androidx.compose.material.ModalBottomSheetState
import androidx.compose.material.Surface
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.ColorFilter
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.dp
import androidx.navigation.NavHostController
import androidx.navigation.compose.currentBackStackEntryAsState
import app.markdown.scaledSp as textUnitOf
import coil.compose.AsyncImage
import es.vodafone.games.R
import app.download2.isCurrentRoute
import actions.ToggleEnabledAction
import ui.ColumnScope
import app.text.resolveText
import bottomSheet.MoreNavItemsState as BottomSheetItem
import app.ui.render.CompositionLocals.LocalColorPalette
import app.ui.render.CompositionLocals.LocalTypography

@OptIn(ExperimentalMaterialApi::class)
@Composable
fun MoreNavigationSheet(
    navController: NavHostController,
    modalBottomSheetState: ModalBottomSheetState,
    moreNavItemsState: BottomSheetItem,
    onEvent: ((ColumnScope) -> Unit)? = null
) {
    // The entry is read as State, so a navigation change recomposes the sheet and moves the
    // highlight.
    val currentBackStackEntry = navController.currentBackStackEntryAsState()
    // The items are mapped again on every composition of this function.
    val bottomSheetContentItems = moreNavItemsState.items.map { item ->
        toNavigationItem(item)
    }
    val isExpanded = modalBottomSheetState.isVisible
    // The handler is enabled only while the sheet is visible, so back presses get normal handling
    // when it is hidden. While it is enabled, a back press is consumed and only sends the event.
    BackHandler(isExpanded) {
        onEvent?.invoke(ToggleEnabledAction(true))
    }
    // The outer column fills the whole area and catches taps around the sheet. Arrangement.Bottom
    // keeps the sheet at the bottom edge.
    Column(
        modifier = Modifier
            .fillMaxSize()
            .clickable {
                onEvent?.invoke(ToggleEnabledAction(true))
            },
        verticalArrangement = Arrangement.Bottom
    ) {
        // The top corners are rounded and the bottom ones square. Alpha 1.0 makes the background
        // opaque whatever alpha the palette color has.
        Surface(
            shape = RoundedCornerShape(
                topStart = 5.dp,
                topEnd = 5.dp,
                bottomEnd = 0.dp,
                bottomStart = 0.dp
            ),
            color = LocalColorPalette.current.sheetBackground.copy(alpha = 1.0f),
            elevation = 20.dp
        ) {
            Column(
                modifier = Modifier
                    .fillMaxWidth()
                    .wrapContentHeight()
                    .padding(top = 12.dp, bottom = 70.dp),
                horizontalAlignment = Alignment.CenterHorizontally
            ) {
                Text(
                    text = stringResource(R.string.moreNavigationSheetTitle),
                    modifier = Modifier.fillMaxWidth(),
                    overflow = TextOverflow.Ellipsis,
                    maxLines = 1,
                    style = LocalTypography.current.body2.copy(
                        color = LocalColorPalette.current.text,
                        textAlign = TextAlign.Center
                    )
                )
                Spacer(Modifier.height(26.dp))
                // All items sit in one row with equal space around each; the row does not wrap.
                Row(
                    modifier = Modifier.fillMaxWidth(),
                    horizontalArrangement = Arrangement.SpaceAround,
                    verticalAlignment = Alignment.CenterVertically
                ) {
                    for (item in bottomSheetContentItems) {
                        // This uses the same route check as the bottom bar. A match turns the icon
                        // and label to the accent color and bolds the label.
                        val isSelected = isCurrentRoute(currentBackStackEntry.value, item)
                        val itemColor = if (isSelected) {
                            LocalColorPalette.current.accent
                        } else {
                            LocalColorPalette.current.text
                        }
                        // Each item gets its own MoreItemClickAction, which holds that item and
                        // the shared more-items state.
                        Box(
                            modifier = Modifier
                                .padding(5.dp)
                                .clickable(
                                    onClick = MoreItemClickAction(
                                        onEvent,
                                        navController,
                                        item,
                                        moreNavItemsState
                                    )
                                )
                        ) {
                            Column(
                                verticalArrangement = Arrangement.Center,
                                horizontalAlignment = Alignment.CenterHorizontally
                            ) {
                                // item.icon is a Coil ImageRequest, and the tint recolors the
                                // loaded image to itemColor. The raw title serves as the content
                                // description, while the visible text passes through resolveText.
                                AsyncImage(
                                    model = item.icon,
                                    contentDescription = item.title,
                                    modifier = Modifier
                                        .padding(top = 4.dp, bottom = 2.dp)
                                        .size(28.dp),
                                    colorFilter = ColorFilter.tint(itemColor)
                                )
                                // The label uses the h5 style with its font size replaced by a
                                // scaled size of 10.
                                Text(
                                    text = resolveText(item.title),
                                    style = LocalTypography.current.h5.copy(
                                        color = itemColor,
                                        fontSize = textUnitOf(10),
                                        fontWeight = if (isSelected) FontWeight.Bold else FontWeight.Normal
                                    )
                                )
                            }
                        }
                    }
                }
            }
        }
    }
}
