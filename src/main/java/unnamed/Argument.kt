/*
 * One named, typed route argument; @SerializedName pins the JSON keys, so renaming Kotlin
 * properties leaves parsing unchanged.
 */
package unnamed

import androidx.annotation.Keep
import com.google.gson.annotations.SerializedName

@Keep
data class Argument(
    @SerializedName("defaultValue")
    val defaultValue: String,
    @SerializedName("isNullable")
    val isNullable: Boolean,
    @SerializedName("name")
    val name: String,
    @SerializedName("type")
    val type: String
)
