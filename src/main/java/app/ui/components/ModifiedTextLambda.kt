/*
 * Wraps a call to m0_2.a as a two-argument lambda, setting the lowest bit of changedFlags on every
 * invocation.
 */
package app.ui.components

import app.markdown.m0_2
import kotlin.jvm.internal.Lambda
import u0.h_2

class ModifiedTextLambda(
    val changedFlags: Int,
    val extraChangedFlags: Int,
    val modifier: h_2,
    val label: String,
) : Lambda<Unit>(2), (j0.h_2, Int) -> Unit {
    override fun invoke(composer: j0.h_2, changed: Int) {
        m0_2.a(changedFlags or 1, extraChangedFlags, composer, modifier, label)
    }
}
