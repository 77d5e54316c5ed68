/*
 * Sealed state with two singleton cases, idle and event.
 */
package app.model

sealed class ViewState {
    object Idle : ViewState()
    object Event: ViewState()
}
