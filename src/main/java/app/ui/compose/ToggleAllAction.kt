/*
 * Makes a handler that replaces the stored selection with toggleAll's result, then passes that
 * stored array to onRequestChange.
 */
package app.ui.compose

import androidx.compose.runtime.MutableState

inline fun ToggleAllAction(crossinline onRequestChange: (Array<Boolean>)->Unit, selectionState: MutableState<Array<Boolean>>): ()->Unit{
    return {
        selectionState.value = toggleAll(selectionState.value)
        onRequestChange.invoke(selectionState.value)
    }
}
