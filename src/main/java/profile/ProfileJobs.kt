package profile

import android.app.Application
import app.di.AppDependencies
import app.di2.AppGraph
import app.persistence2.PlatformAssetsAccess
import app.session.InternalStore
import app.subscription.cases.SubscriptionCase
import app.update.UpdateRepository
import config.ConfigFeatures
import content.models.DistinctContingent
import kotlinx.coroutines.coroutineScope
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.catch
import kotlinx.coroutines.flow.flow
import kotlinx.coroutines.flow.map
import kotlinx.serialization.json.JsonObject
import presentation.BaseStore
import project.ProjectDetails

/** Where ProfileStore's intent handler publishes its next state (BaseStore's updateState). */
typealias StatePublisher = (ProfileState) -> Unit

/** Where ProfileStore's intent handler sends its effects (BaseStore's emitEffect). */
typealias EffectPublisher = (ProfileEffect) -> Unit

/** BaseStore.handlePermissionException in the named form the profile jobs call it. */
suspend fun BaseStore.Companion.handlePermissionException(
    throwable: Throwable,
    effectChannel: InternalStore,
    context: (() -> Unit)?,
    onUserLoggedOut: () -> Unit
) = handlePermissionException(throwable, effectChannel, context, onUserLoggedOut)

/** Logout: clears the stored tokens (PerformCleanUp), then NavigateToLogin restarts the app. */
internal suspend fun logOut(deps: AppDependencies, store: ProfileStore, onEffect: EffectPublisher) =
    coroutineScope { PerformCleanUp(store, onEffect)(this, deps) }

/** Loads the user's profile into the session; observeProfiles brings it into the state. */
internal suspend fun fetchProfile(
    deps: AppDependencies,
    action: ProfileAction.LoadProfile,
    store: ProfileStore,
    onEffect: EffectPublisher
) = coroutineScope {
    FetchUserProfileData(store, { store.state.value = it }, store.state.value, onEffect)(this, deps)
}

/** Loads the user's current subscriptions; ProfileListCollector hands their counts to the session. */
internal suspend fun fetchSubscriptions(
    deps: AppDependencies,
    state: ProfileState,
    store: ProfileStore,
    onState: StatePublisher,
    onEffect: EffectPublisher
) {
    AppGraph.createSubscriptionSource(deps.application, deps.projectDetails)
        .fetch()
        .catch { BaseStore.handlePermissionException(it, store.session, null) { onEffect(ProfileEffect.ShowRetryError) } }
        .collect(ProfileListCollector(store))
}

/** Loads the signed-in user's device settings (account details) into the session. */
internal suspend fun fetchUserDetails(
    deps: AppDependencies,
    state: ProfileState,
    store: ProfileStore,
    onState: StatePublisher,
    onEffect: EffectPublisher
) {
    val repository = AppGraph.createDocumentStore(deps.application, deps.projectDetails)
    flow { emit(repository.fetchDeviceSettings(false)) }
        .catch { BaseStore.handlePermissionException(it, store.session, null) { onEffect(ProfileEffect.ShowRetryError) } }
        .collect { store.session.setDeviceSettings(it) }
}

/** Hands each session state to the store as Invalidate, which copies its profile data. */
internal suspend fun observeProfiles(store: ProfileStore) {
    store.session.state.collect { store.sendIntent(ProfileAction.Invalidate(it)) }
}

/** Redeems a voucher code (RedeemVoucherCode). */
internal suspend fun submitVoucherCode(
    deps: AppDependencies,
    code: String,
    onState: StatePublisher,
    state: ProfileState,
    store: ProfileStore,
    onEffect: EffectPublisher
) = coroutineScope { RedeemVoucherCode(code, onState, state, store, onEffect)(this, deps) }

/** The plan counts of the user's subscriptions, kept by the session. */
internal fun InternalStore.updatePlansCount(contingents: List<DistinctContingent>) = setContingents(contingents)

/** Local storage of the device check: on when the session grants premium access. */
internal fun AppGraph.isLocalStorageEnabled(): Boolean = shouldFetchSubscription()

/** The device check the subscription cases run before their call. */
internal fun AppGraph.createLocalStorageApiAdapter(application: Application, projectDetails: ProjectDetails) =
    createAuthInterceptor(application, projectDetails)

/** The user's current subscriptions, fetched again after a voucher is redeemed. */
internal fun AppGraph.createPremiumAccessCase(application: Application, projectDetails: ProjectDetails) =
    createSubscriptionSource(application, projectDetails)

/** True when the user holds at least one current subscription. */
internal fun SubscriptionCase.checkPremiumAccess(): Flow<Boolean> = fetch().map { it.isNotEmpty() }

/** The languages the configuration offers (stored under "availableLanguages"). */
internal fun AppGraph.createLanguagesStore(
    application: Application,
    settings: PlatformAssetsAccess,
    projectDetails: ProjectDetails
) = LanguagesStore(getAssetRepository(application, projectDetails, settings))

/** The app language: the user's choice, else the project's default. */
internal fun AppGraph.createLocalStore(
    application: Application,
    settings: PlatformAssetsAccess,
    projectDetails: ProjectDetails
) = AppLanguageStore(getAssetRepository(application, projectDetails, settings), projectDetails.defaultLanguage)

/** Logout clean-up, through the auth repository that holds the tokens. */
internal fun AppGraph.createLocalStore(
    application: Application,
    projectDetails: ProjectDetails,
    settings: PlatformAssetsAccess
) = LogoutCleanUp(createRequestPipeline(application, projectDetails))

internal class LanguagesStore(private val repository: UpdateRepository) {
    /** Emits the stored languages map once (null when none is stored). */
    fun observe(): Flow<JsonObject?> = flow { emit(repository.loadCurrentVersion()) }
}

internal class AppLanguageStore(private val repository: UpdateRepository, private val defaultLanguage: String) {
    /** Emits the current language code once. */
    fun observe(): Flow<String> = flow { emit(repository.loadLatestVersionName() ?: defaultLanguage) }
}

internal class LogoutCleanUp(private val auth: app.auth.impl.DefaultAuthRepository) {
    /** Clears the stored tokens, whatever the features, then emits true: the app restarts signed out. */
    fun cleanUp(configFeatures: ConfigFeatures): Flow<Boolean> = flow {
        auth.clearTokens()
        emit(true)
    }
}
