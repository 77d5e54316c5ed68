package unnamed

import androidx.annotation.Keep
import com.google.gson.annotations.SerializedName

/**
 * A route plus its Argument list; arguments may be null when absent.
 */
@Keep
data class GenericScreen(
    @SerializedName("route")
    val route: String,
    @SerializedName("arguments")
    val arguments: List<Argument>?
)
