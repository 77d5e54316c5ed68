/*
 * Holds per-screen configuration that Gson reads from JSON, one nullable property per key, and
 * picks which home screens apply. The aliased SerializedName annotation binds each backing field
 * to its key, so any key absent from the JSON leaves that property null. homeScreens returns the
 * dynamic list when present, otherwise seven fixed fields in a fixed order.
 */
package unnamed

import androidx.annotation.Keep
import com.google.gson.annotations.SerializedName as AppIntent

/**
 * Keep protects the class and its fields from shrinking and renaming, which would break Gson's
 * reflective field binding. Key strings must match the JSON exactly, including the capitalized
 * ErrorPage and MyAccountPage. The fallback list may contain null entries, while an empty but
 * non-null dynamic list is returned unchanged.
 */
@Keep
data class Screens(
    @field:AppIntent("accountInfo") val accountInfo: GenericScreen?,
    @field:AppIntent("ErrorPage") val errorPage: GenericScreen?,
    @field:AppIntent("favorite") val favorite: GenericScreen?,
    @field:AppIntent("gameDetails") val gameDetails: GenericScreen?,
    @field:AppIntent("genericScreen") val genericScreen: GenericScreen?,
    @field:AppIntent("help") val help: GenericScreen?,
    @field:AppIntent("settings") val settings: GenericScreen?,
    @field:AppIntent("home") val home: HomeScreen?,
    @field:AppIntent("welcome") val welcome: HomeScreen?,
    @field:AppIntent("games") val games: HomeScreen?,
    @field:AppIntent("gymondo") val gymondo: HomeScreen?,
    @field:AppIntent("podimo") val podimo: HomeScreen?,
    @field:AppIntent("music") val music: HomeScreen?,
    @field:AppIntent("audioBooks") val audioBooks: HomeScreen?,
    @field:AppIntent("myLibraryTab") val myLibraryTab: GenericScreen?,
    @field:AppIntent("myLibraryPage") val myLibraryPage: GenericScreen?,
    @field:AppIntent("MyAccountPage") val myAccountPage: GenericScreen?,
    @field:AppIntent("personalInfo") val personalInfo: GenericScreen?,
    @field:AppIntent("profilePage") val profilePage: GenericScreen?,
    @field:AppIntent("search") val search: GenericScreen?,
    @field:AppIntent("splash") val splash: GenericScreen?,
    @field:AppIntent("staticContent") val staticContent: GenericScreen?,
    @field:AppIntent("dynamicHomeScreens") val dynamicHomeScreens: List<HomeScreen>?,
) {
    // Falls back to the fixed set of home screens when no dynamic list is provided.
    val homeScreens
        get() = dynamicHomeScreens ?: listOf(
            home,
            welcome,
            audioBooks,
            games,
            music,
            gymondo,
            podimo,
        )
}
