/*
 * Settings events; both coroutines emit Refresh on the handler's other-error path.
 */
package app.settings3

sealed class SettingsEvent {
    object Refresh : SettingsEvent()
}
