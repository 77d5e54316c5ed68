/*
 * Wraps PlaylistTitleContent through Log2.composableLambda and exposes it as one shared value.
 */
package app.playlist

import app.markdown.Log2
import q0.a_2

val titleComposable: a_2 = Log2.composableLambda(1094515638, PlaylistTitleContent, false)
