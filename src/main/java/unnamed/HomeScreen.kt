package unnamed

import androidx.annotation.Keep
import com.google.gson.annotations.SerializedName

/**
 * Home route with its arguments; same shape and JSON keys as GenericScreen.
 */
@Keep
data class HomeScreen(
    @SerializedName("route")
    val route: String,
    @SerializedName("arguments")
    val arguments: List<Argument>?
)
