package expandabletext

import androidx.compose.runtime.MutableState

/** Sets the screen's loading flag, as the profile effect handler calls it. */
object StateHelper {
    fun setLoading(isLoading: MutableState<Boolean>, value: Boolean) {
        isLoading.value = value
    }
}

/** Sets this state's value, as the profile redeem callback calls it. */
fun <T> MutableState<T>.updateValue(value: T) {
    this.value = value
}
