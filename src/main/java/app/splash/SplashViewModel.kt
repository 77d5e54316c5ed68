package app.splash

import androidx.lifecycle.viewModelScope
import app.download2.BaseStoreViewModel
import splash.SplashEffect
import splash.SplashIntent
import splash.SplashState
import splash.SplashStore

/**
 * ViewModel for managing the state and actions for [SplashScreen].
 */
class SplashViewModel(
    /**
     * Called when a network error occurs.
     */
    val onNetworkError: (SplashViewModel) -> Unit
) : BaseStoreViewModel<SplashState, SplashIntent, SplashEffect>() {
    /**
     * The handler for receiving Splash [SplashIntent]'s and emitting Splash [SplashEffect]'s.
     */
    override val store = SplashStore(coroutineScope = viewModelScope)
}
