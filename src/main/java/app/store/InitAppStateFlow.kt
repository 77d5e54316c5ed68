/*
 * Resolves the app's initial state from an optional user and an optional config, and sends each
 * resulting AppState to onStateChange and network failures to onEvent. With no config, a user is
 * required: the library index is observed, and each emission publishes the loaded state and then
 * runs the languages config collection. With both a config and a user, the languages config flow
 * is collected directly, and each emission or failure publishes state that carries the config.
 */
package app.store

import app.download.VersionUpdate
import app.di.AppDependencies
import java.util.HashMap
import kotlinx.coroutines.flow.catch
import kotlinx.coroutines.flow.collect
import app.di2.AppGraph
import presentation.handleError
import uk.Article

class InitAppStateFlow(
    private val repository: AppStore,
    private val scope: PurchaseAction.InitAppState,
    private val session: AppDependencies,
    private val onStateChange: (AppState) -> Unit,
    private val state: AppState,
    private val onEvent: (ViewAction) -> Unit,
    private val extras: HashMap<String, Any>,
    private val timestamp: Long,
    private val favoriteIds: List<String>,
    private val blockedIds: List<String>
) {

    suspend operator fun invoke(user: Article?, config: VersionUpdate?) {
        if (config == null) {
            if (user == null) {
                // When both the config and the user are missing, initialization stops and the
                // network error screen opens.
                onStateChange(state.copy(isInitializing = false, purchasedIds = null))
                onEvent(ViewAction.OpenNetworkErrorScreen(extras))
                return
            }

            val librarySource = session.getLibrarySource()
            AppGraph.LibraryIndex(
                session.apiService,
                librarySource
            ).observe(false)
                .catch { e ->
                    onStateChange(state.copy(isInitializing = false, purchasedIds = null))
                    // The error goes to handleError with the repository's error reporter, and
                    // opening the error screen is passed as the lambda.
                    handleError(e, repository.getErrorReporter(), null) {
                        onEvent(ViewAction.OpenNetworkErrorScreen(extras))
                    }
                }
                .collect {
                    onStateChange(state.copy(
                        isInitializing = false,
                        user = user,
                        initAppStateTimestamp = timestamp,
                        initProgress = null,
                        favoriteIds = favoriteIds,
                        purchasedIds = blockedIds
                    ))
                    // This runs inside collect, so each library emission waits for the whole
                    // languages collection to finish before the next one is handled.
                    repository.collectLanguagesConfig(session, user).collect()
                }
            return
        }

        // A config without a user publishes nothing, so the state stays unchanged.
        if (user == null) return

        repository.collectLanguagesConfig(
            session,
            user
        ).catch {
            // On failure, initialization still ends with the user and config kept, but
            // purchasedIds is cleared and favorites and progress stay as they are in state.
            onStateChange(state.copy(
                isInitializing = false,
                user = user,
                initAppStateTimestamp = timestamp,
                userSecurity = config,
                purchasedIds = null
            ))
        }.collect {
            onStateChange(state.copy(
                isInitializing = false,
                user = user,
                initAppStateTimestamp = timestamp,
                userSecurity = config,
                initProgress = null,
                favoriteIds = favoriteIds,
                purchasedIds = blockedIds
            ))
        }
    }
}
