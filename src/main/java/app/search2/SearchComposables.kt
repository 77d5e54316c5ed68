/*
 * Holds a reusable RowScope content lambda that draws the clear button's label.
 */
package app.search2

import androidx.compose.foundation.layout.RowScope
import androidx.compose.runtime.Composable

object SearchComposables {

    val clearButtonLambda: @Composable RowScope.() -> Unit = {
        ClearButtonContent(this)
    }
}
