package app.ui.components

import app.ui.compose.Orientation

/**
 * How alertDialog lays out its buttons: side by side in one row, or stacked in a column. The
 * same axes as [Orientation], under the name the dialogs use.
 */
typealias ButtonsOrientation = Orientation
