/*
 * Turns profile actions into navigation effects, state updates, or background jobs run on
 * Dispatchers.IO through runOnDispatcher. Most actions only emit an effect. Loading actions pass
 * the store itself to job functions, which can read and write its mutable fields and publish
 * through onState and onEffect. loadProfile always fetches the profile and, for signed-in users
 * only, also fetches subscriptions and user details. It then publishes a state copy built from the
 * store's fields and launches profile observation in the store's scope.
 */
package profile

import app.language.Language
import app.game.runOnDispatcher
import app.session.AuthState
import app.domain.ArticleDto as StructureContent
import presentation.BaseStore
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

class ProfileStore(
    val scope: CoroutineScope
) : BaseStore<ProfileState, ProfileAction, ProfileEffect>(
    scope,
    ProfileState()
) {
    /**
     * Read by loadProfile when it publishes state after starting its fetch jobs.
     */
    var isLoading = false
    var language: Language? = null

    /** The session store (BaseStore.internalStore), as the jobs call it. */
    val session
        /**
         * The getter is renamed on the JVM to profileSession, and each read calls internalStore()
         * again.
         */
        @JvmName("profileSession") get() = internalStore()

    /** The profile page's structure, set by LoadContent. */
    var data: StructureContent? = null

    /** Set by RedeemVoucherCode after a redeem. */
    var hasPremiumAccess = false

    override suspend fun handleIntent(
        state: ProfileState,
        action: ProfileAction,
        onState: StatePublisher,
        onEffect: EffectPublisher
    ) {
        // Retry and ClearError emit navigation effects (home, back) and leave the state untouched.
        when (action) {
            is ProfileAction.Refresh -> {
                updateAppLanguageText(state, onState)
            }

            is ProfileAction.Retry -> {
                onEffect(ProfileEffect.NavigateToHome)
            }

            is ProfileAction.OpenSettings -> {
                onEffect(ProfileEffect.NavigateToSettings(action.path))
            }

            is ProfileAction.ClearError -> {
                onEffect(ProfileEffect.NavigateBack)
            }

            is ProfileAction.RedeemVoucherCode -> {
                redeemVoucherCode(action.code, state, onState, onEffect)
            }

            is ProfileAction.OpenSignUp -> {
                onEffect(ProfileEffect.NavigateToSignUp)
            }

            is ProfileAction.OpenLanguages -> {
                onEffect(ProfileEffect.NavigateToLanguages)
            }

            is ProfileAction.OpenHelp -> {
                onEffect(ProfileEffect.NavigateToHelp(action.path))
            }

            is ProfileAction.OpenMyAccount -> {
                onEffect(ProfileEffect.NavigateToMyAccount(action.path))
            }

            is ProfileAction.LogOut -> {
                // The store is passed as this@ProfileStore so the job function can reach its
                // session and fields.
                runOnDispatcher(Dispatchers.IO) { deps ->
                    logOut(deps, this@ProfileStore, onEffect)
                }
            }

            is ProfileAction.OpenSubscriptions -> {
                onEffect(ProfileEffect.NavigateToSubscriptions(action.path))
            }

            is ProfileAction.LoadProfile -> {
                loadProfile(action, state, onState, onEffect)
            }

            is ProfileAction.LoadSubscriptions -> {
                runOnDispatcher(Dispatchers.IO) { deps ->
                    fetchSubscriptions(deps, state, this@ProfileStore, onState, onEffect)
                }
            }

            is ProfileAction.LoadContent -> {
                // This runOnDispatcher form supplies both a scope and deps, and a new LoadContent
                // is built and invoked with them.
                runOnDispatcher(Dispatchers.IO) { scope, deps ->
                    LoadContent(action.code, null, this@ProfileStore, onEffect)(scope, deps)
                }
                // Reads this.state.value rather than the state parameter, and copies whatever data
                // holds at this point.
                onState(this.state.value.copy(structure = data))
            }

            is ProfileAction.Invalidate -> {
                // Copies only userProfileData from the action's internal state and keeps every
                // other field.
                onState(state.copy(userProfileData = action.internal.userProfileData))
            }
        }
    }

    /**
     * The lambda keeps this state snapshot and publishes copies of it, not of the latest store
     * state.
     */
    private suspend fun updateAppLanguageText(state: ProfileState, onState: StatePublisher) {
        runOnDispatcher(Dispatchers.IO) { deps ->
            UpdateLanguageTextLambda(state, onState).invoke(deps)
        }
    }

    private suspend fun redeemVoucherCode(
        code: String,
        state: ProfileState,
        onState: StatePublisher,
        onEffect: EffectPublisher
    ) {
        // submitVoucherCode takes onState before state, unlike fetchSubscriptions and
        // fetchUserDetails.
        runOnDispatcher(Dispatchers.IO) { deps ->
            submitVoucherCode(deps, code, onState, state, this@ProfileStore, onEffect)
        }
    }

    suspend fun loadProfile(
        action: ProfileAction.LoadProfile,
        state: ProfileState,
        onState: StatePublisher,
        onEffect: EffectPublisher
    ) {
        // Runs for every LoadProfile, whatever the auth state.
        runOnDispatcher(Dispatchers.IO) { deps ->
            fetchProfile(deps, action, this@ProfileStore, onEffect)
        }
        // Subscription and account details are only loaded for signed-in users
        if (session.state.value.authState == AuthState.USER) {
            runOnDispatcher(Dispatchers.IO) { deps ->
                fetchSubscriptions(deps, state, this@ProfileStore, onState, onEffect)
            }
            runOnDispatcher(Dispatchers.IO) { deps ->
                fetchUserDetails(deps, state, this@ProfileStore, onState, onEffect)
            }
        }
        // Built from the state parameter with isSubscribed forced to false; isLoading and language
        // come from the store fields.
        onState(state.copy(isLoading = isLoading, isSubscribed = false, language = language))
        // Launched in the store's scope, so observation outlives this call, and each LoadProfile
        // launches another observer.
        scope.launch {
            observeProfiles(this@ProfileStore)
        }
    }
}
