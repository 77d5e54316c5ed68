package app.articledetails

import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow

/** Counts the finished details loads of a store (GameDetailsLoader calls notifyCompleted). */
class LoadCompletion {
    private val count = MutableStateFlow(0)
    val completed: StateFlow<Int> get() = count

    fun notifyCompleted() {
        count.value = count.value + 1
    }
}
