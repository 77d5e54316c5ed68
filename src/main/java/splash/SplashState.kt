package splash

/**
 * State of the splash screen.
 */
data class SplashState(
    /** Whether the splash is still loading. */
    val isLoading: Boolean = true,
    /** Whether the user is currently authenticated. */
    val isAuthenticated: Boolean = true,
)
