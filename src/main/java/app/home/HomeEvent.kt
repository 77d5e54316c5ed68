/*
 * One-off effect HomeStore sends when loading the home structure fails.
 */
package app.home

sealed class HomeEvent {
    object LoadFailed : HomeEvent()
}
