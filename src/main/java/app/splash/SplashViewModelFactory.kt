package app.splash

import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider

/**
 * The factory that creates instances of [SplashViewModel], passing each one our [onNetworkError] handler.
 */
class SplashViewModelFactory(
    val onNetworkError: (SplashViewModel) -> Unit
) : ViewModelProvider.NewInstanceFactory() {
    /**
     * Always builds a SplashViewModel whatever modelClass is, so the cast only holds for that
     * class.
     */
    override fun <T : ViewModel> create(modelClass: Class<T>): T {
        return SplashViewModel(onNetworkError) as T
    }
}
