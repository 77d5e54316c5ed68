package app.ui

import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.padding
import androidx.compose.ui.Modifier

/** This modifier with [margin] as space around the content. */
fun Modifier.margin(margin: PaddingValues): Modifier = padding(margin)
