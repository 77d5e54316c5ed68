/*
 * A no-argument callback that writes source.a into the held MutableState when invoked, replacing
 * its previous value.
 */
package app.screens

import j0.MutableState
import v1.AnnotatedString

private class SetTagValueAction(
    private val source: AnnotatedString.Range<String>,
    private val state: MutableState<String>,
) : () -> Unit {
    override fun invoke() {
        state.value = source.a
    }
}
