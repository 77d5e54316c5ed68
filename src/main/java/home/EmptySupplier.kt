package home

import androidx.compose.runtime.mutableStateOf

/**
 * Supplies [ResultHelper.wrap] of a null value.
 */
object EmptySupplier : () -> Any? {
    override fun invoke(): Any? {
        // Gives the same result as NullSupplier: both return ResultHelper.wrap(null).
        return mutableStateOf(null)
    }
}
