/*
 * Events for library screens: navigate to a generic structure, or dismissal.
 */
package library

sealed class LibraryEvent {
    data class NavigateToGenericStructure(val data: Nothing?) : LibraryEvent()
    object Dismissed : LibraryEvent()
}
