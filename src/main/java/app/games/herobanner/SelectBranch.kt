/*
 * Runs branchA when selector is true and branchB otherwise, reading the state at each call rather
 * than at construction.
 */
package app.games.herobanner

import androidx.compose.runtime.MutableState

class SelectBranch(
    private val branchA: () -> Unit,
    private val branchB: () -> Unit,
    private val selector: MutableState<Boolean>
) : () -> Unit {
    override fun invoke() {
        if (selector.value) branchA()
        else branchB()
    }
}
