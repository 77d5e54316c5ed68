/*
 * Wraps the copy, placeholder and cancel composables as lambda values so they can be handed
 * directly to slot parameters.
 */
package ui.dialogs

import androidx.compose.foundation.layout.RowScope
import androidx.compose.runtime.Composable

internal val copyIcon: @Composable () -> Unit = { CopyIconContent() }

internal val placeholder: @Composable () -> Unit = { PlaceholderContent() }

internal val cancelButton: @Composable RowScope.() -> Unit = { CancelButtonContent() }
