package home

import androidx.compose.runtime.mutableStateOf

/**
 * Supplies [ResultHelper.wrap] of a null value.
 */
object NullSupplier : () -> Any? {
    override fun invoke(): Any? {
        // Gives the same result as EmptySupplier: both return ResultHelper.wrap(null).
        return mutableStateOf(null)
    }
}
