package unnamed

import androidx.annotation.Keep
import zh.b_2

/**
 * No field has a default, so all four must be supplied.
 */
@Keep
data class Argument(
    @b_2("defaultValue")
    val defaultValue: String,
    @b_2("isNullable")
    val isNullable: Boolean,
    @b_2("name")
    val name: String,
    @b_2("type")
    val type: String
)
