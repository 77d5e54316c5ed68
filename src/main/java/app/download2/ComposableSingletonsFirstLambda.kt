/*
 * Composable lambda that shows ProgressBar with its default arguments.
 */
package app.download2

import androidx.compose.runtime.Composable
import app.screens.ProgressBar

val `ComposableSingletonsFirstLambda`: @Composable () -> Unit = {
    ProgressBar()
}
