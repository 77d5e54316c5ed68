/*
 * Draws a flat top app bar with a single-line, centered, ellipsized title between a navigation
 * button and an optional actions slot. The button's click goes through ThrottledAction wrapping a
 * FallbackAction built from onAction and navController, and its icon comes from IconHolder.
 */
package app.screens

import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.BoxScope
import androidx.compose.foundation.layout.RowScope
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.width
import androidx.compose.material.IconButton
import androidx.compose.material.Text
import androidx.compose.material.TopAppBar
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.testTag
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import app.loading.ThrottledAction
import app.ui.render.CompositionLocals
import androidx.navigation.NavController
import androidx.compose.foundation.layout.fillMaxWidth

@Composable
fun AppTopBar(
  onAction: (() -> Unit)? = null,
  navController: NavController? = null,
  title: String,
  actions: (@Composable BoxScope.() -> Unit)? = null
) {
  // Both side slots use this 70 by 50 dp box, so the title is framed by equal widths even when
  // actions is null and the right box stays empty.
  val ics = Modifier.width(70.dp).height(50.dp)
  val titleSlot = @Composable {
    Text(
        text = title, modifier = Modifier.fillMaxWidth(1.0f).padding(end = 4.dp),
        color = CompositionLocals.LocalColorPalette.current.topBarTitle,
        fontSize = 18.sp, textAlign = TextAlign.Center, overflow = TextOverflow.Ellipsis,
        maxLines = 1
    )
  }
  val navIcon = @Composable {
    Box(ics, contentAlignment = Alignment.CenterStart) {
      // The test tag lets UI tests find the navigation button.
      IconButton(
          onClick = ThrottledAction(FallbackAction(onAction, navController)),
          modifier = Modifier.testTag("iconButton"), content = IconHolder.iconComposable)
    }
  }
  val actionItem: @Composable RowScope.() -> Unit = {
    Box(ics, contentAlignment = Alignment.Center) {
      actions?.invoke(this)
    }
  }
  TopAppBar(
      title = titleSlot, navigationIcon = navIcon, actions = actionItem,
      backgroundColor = CompositionLocals.LocalColorPalette.current.topBarBackground,
      elevation = 0.dp
  )
}
