/*
 * Builds and hands out the app's repositories, use cases and network services, starting from an
 * Application, the ProjectDetails and, for wallet storage, a DriverFactory. Some collaborators are
 * kept in private nullable fields. They are built on the first call and shared afterwards, so
 * later calls reuse the first call's arguments. All other objects are built fresh on each call,
 * each with its own ProjectNetworkConfig. Most use cases get a DeviceControlRepository only when
 * the InternalStore from getSession grants premium access; they get null when there is no session
 * yet. createAppContext also resets that session to a guest.
 */
package app.di2

import android.app.Application
import app.normero.NormeRoStore
import app.content.cases.ContentCase
import app.di.AppDependencies
import app.favorites.data.DefaultFavoritesRepository
import app.favorites.data.FavoritesRepository
import app.game.GameUtils
import app.lookup.Resolver
import content.mapping.ContentItemMapper as Log2
import app.markdown.MarkdownHelper
import app.persistence2.DefaultPersistenceCurrentUserSubscription
import app.persistence2.DefaultAuthPersistenceSource
import app.persistence2.DefaultDeviceControlPersistenceSource
import app.persistence2.DefaultDeviceIdPersistence
import app.persistence2.DefaultPersistenceDeviceSettings
import app.persistence2.FavoritesPersistenceSource
import app.persistence2.DefaultLocalRecentSearchItemsSource
import app.persistence2.PlatformAssetsAccess
import app.persistence2.DefaultPersistencePurchasableSubscription
import app.persistence2.DefaultStructurePersistence
import app.persistence2.TranslationPersistence
import app.persistence2.UserDataProfilePersistence
import app.recentsearch.RecentSearchItemsRepository
import app.session.AuthState
import app.session.InternalStore
import app.settings.usecase.FetchDeviceSettingsCase
import app.settings2.DefaultFetchDeviceSettingsRepo
import app.storage.StorageWalletItemMapper
import app.store.downloaded.ArticleStateChannel
import app.subscription.cases.MssSubscriptionCase
import app.subscription.cases.PurchasableSubscriptionCase
import app.subscription.cases.SubscriptionCase
import app.subscription.cases.UserRedirectionSubscriptionCase
import app.subscription.cases.UserSilentSubscriptionCase
import app.subscription.data.CurrentUserSubscriptionRepo
import app.subscription.data.PurchasableSubscriptionRepo
import app.subscription.data.QueryRepositoryAdapter
import app.subscription.data.SubscriptionApiAdapter
import app.translations.data.DefaultTranslationsRepository
import app.userdata.cases.DefaultUserDataCase
import app.userdata.cases.DefaultUpdateUserProfileCase
import app.util.AppUtils
import app.wallet2.AddToUserWalletCase
import app.wallet2.AlbumWalletRepositories
import app.wallet2.UpdateCollectionArticlesCase
import app.wallet2.UpdateUserWalletItemCase
import app.wallet2.WalletArticleCases
import app.wallet3.DefaultUserWalletStorageSource
import app.wallet3.DriverFactory
import helper.CoroutineResultHelper
import catalog.mapping.ArtworkMapper
import catalog.mapping.CatalogItemMapper
import catalog.mapping.CatalogProductMapper
import catalog.mapping.ContentCountMapper
import catalog.mapping.ContentTypeMapper
import catalog.mapping.DetailsMapper
import catalog.mapping.WrapperMapper
import content.ContentSourceSelector
import content.DefaultContentRepository
import content.ForwardingDataSource
import app.network.ArticleRatingService
import deviceid.DeviceIdDependencies
import account.SessionRepository
import app.auth.impl.DefaultAuthRepository
import app.network.ContentDetailsService
import app.network.ContentDeliveryUrlService
import app.network.DeviceControlServiceImpl
import app.network.DeviceIdService
import app.network.FavoritesService
import app.network.MssSubscriptionService
import app.network.SecurityService
import app.network.StructureService
import app.network.SubscriptionService
import app.network.TranslationService
import app.network.UserDataService
import app.network.UserWalletService
import networkconfig.PlainNetworkConfig
import networkconfig.ProjectNetworkConfig
import kotlinx.coroutines.CoroutineScope
import wallet.repository.DefaultUserWalletRepository
import project.ProjectDetails
import app.auth.DeviceControlRepository
import app.auth.DeviceIdRepository
import app.auth.AppContext
import app.auth.ConfigSource
import app.asset.AssetSource
import app.asset.AssetStore
import app.sync.SyncService
import app.account.AccountSource
import app.account.AccountSync
import app.account.UserDataSource

object AppGraph {

    val eventBus = ArticleStateChannel()
    /**
     * A single instance passed to every CurrentUserSubscriptionRepo built here, so
     * createSubscriptionSource and createSubscriptionsRepository map with the same object.
     */
    val mapper = DetailsMapper(
        contentCountMapper = ContentCountMapper(
            typeMapper = ContentTypeMapper()
        )
    )
    /**
     * The auth persistence. createRequestPipeline sets it on first use and shares it with every
     * DefaultAuthRepository built afterwards, including those from createConfigSource and
     * createAppContext.
     */
    private var storage: DefaultAuthPersistenceSource? = null
    /**
     * The device control store that getPreferences fills, used as the cache of every
     * DeviceControlRepository from createAuthInterceptor.
     */
    private var settings: DefaultDeviceControlPersistenceSource? = null
    /**
     * The Log2 content item mapper that createOfflineQueue caches. Only the driverFactory from the
     * first call is ever used to build it.
     */
    private var driver: Log2? = null
    /**
     * The ratings data source that forwardingSource caches, built with the arguments of its first
     * call.
     */
    private var queue: ForwardingDataSource? = null
    /**
     * The recent search repository that getTokenStore caches. Later calls ignore their
     * AppDependencies.
     */
    private var tokenStore: RecentSearchItemsRepository? = null
    var normeRoStore: NormeRoStore? = null
    /**
     * The session store. Every premium access check and the guest reset in createAppContext read
     * this field. While it is null, every premium check is false, so gated use cases get no device
     * control repository.
     */
    private var session: InternalStore? = null
    /**
     * The favorites repository that getSyncManager caches, shared with the AppContext from
     * createAppContext.
     */
    private var syncManager: DefaultFavoritesRepository? = null
    /**
     * The device settings store that getKeyValueStore caches. createDocumentStore,
     * createTransferSource and the user data sources all share it.
     */
    private var prefsStore: DefaultPersistenceDeviceSettings? = null
    /**
     * The translations repository that getAssetRepository caches, so AssetSource and AssetStore
     * share one instance.
     */
    private var fileRepository: DefaultTranslationsRepository? = null
    /**
     * The wallet repository that the synchronized getDatabaseRepository caches. Every wallet use
     * case and the AppContext share it.
     */
    private var dbRepository: DefaultUserWalletRepository? = null

    /**
     * Returns a new SyncService on every call, so createAccountSource and createAccountSync each
     * get their own.
     */
    fun createSyncService(
        context: Application,
        projectDetails : ProjectDetails
    ): SyncService {

        val config = ProjectNetworkConfig(context, projectDetails)
        // The third argument is read once, at build time. It is true only when the session's auth
        // state is USER. A null session or null state gives false, because the safe calls turn the
        // comparison into null == USER. A login after this call does not change the built service.
        val api = StructureService(
            config,
            projectDetails,
            session?.state?.value?.authState == AuthState.USER,
            projectDetails.defaultLanguage,
            context,
        )
        // This local shadows the object's DetailsMapper field inside this method only.
        val mapper = CoroutineResultHelper()
        val cache = DefaultStructurePersistence(context)
        val transformer = MarkdownHelper()
        return SyncService(
            source = api,
            mapper = mapper,
            cache = cache,
            transformer = transformer
        )
    }

    /**
     * Wraps the shared wallet repository. The driverFactory counts only if this is the first
     * wallet repository request.
     */
    fun createLocalStore(
        persistence: Application,
        driverFactory: DriverFactory,
        projectDetails: ProjectDetails,
    ): UpdateCollectionArticlesCase {
        return UpdateCollectionArticlesCase(
            getDatabaseRepository(persistence, driverFactory, projectDetails)
        )
    }

    /**
     * Uses the same wiring as the repository inside createTransferSource. The UserDataService is
     * new each call, while the settings store is the shared one.
     */
    fun createDocumentStore(
        context: Application,
        projectDetails: ProjectDetails
    ): DefaultFetchDeviceSettingsRepo {
        return DefaultFetchDeviceSettingsRepo(
            remoteSource = UserDataService(
                ProjectNetworkConfig(
                    context,
                    projectDetails
                ),
                projectDetails
            ),
            settingsStore = getKeyValueStore(context),
        )
    }

    /**
     * Shares the wallet repository. The second argument depends on premium access at the moment of
     * the call.
     */
    fun createCachedStore(
        persistence: Application,
        driverFactory: DriverFactory,
        projectDetails : ProjectDetails
    ): UpdateUserWalletItemCase {
        return UpdateUserWalletItemCase(
            getDatabaseRepository(persistence, driverFactory, projectDetails),
            if (session.hasPremiumAccess()) createAuthInterceptor(persistence, projectDetails) else null,
        )
    }

    /**
     * Builds a new UserDataSource on each call, with a new remote service and profile persistence.
     * Only the device preferences store is shared.
     */
    fun createSearchIndex(
        persistence: Application,
        projectDetails : ProjectDetails
    ): DefaultUserDataCase {
        return DefaultUserDataCase(
            dataRepository = UserDataSource(
                remote = UserDataService(
                    ProjectNetworkConfig(
                        persistence,
                        projectDetails
                    ),
                    projectDetails
                ),
                local = UserDataProfilePersistence(persistence),
                devicePrefs = getKeyValueStore(persistence),
            ),
            localSource = if (session.hasPremiumAccess()) createAuthInterceptor(persistence, projectDetails) else null,
        )
    }

    /** The name the settings and one-time purchase code use for [shouldFetchSubscription]. */
    fun hasPremiumAccess(): Boolean = shouldFetchSubscription()

    /** The profile update of the personal info screen, over the same profile source as [createSearchIndex]. */
    fun createProfileUpdate(
        persistence: Application,
        projectDetails : ProjectDetails
    ): DefaultUpdateUserProfileCase {
        // The profile source is built the same way as in createSearchIndex, but as a separate
        // instance.
        return DefaultUpdateUserProfileCase(
            profileRepository = UserDataSource(
                remote = UserDataService(ProjectNetworkConfig(persistence, projectDetails), projectDetails),
                local = UserDataProfilePersistence(persistence),
                devicePrefs = getKeyValueStore(persistence),
            ),
            localProfileSource = if (session.hasPremiumAccess()) createAuthInterceptor(persistence, projectDetails) else null,
        )
    }

    /**
     * Wired the same way as createRemoteGateway; only the use case type differs. Each call creates
     * its own SubscriptionService and adapter.
     */
    fun createRemoteSource(
        persistence: Application,
        projectDetails : ProjectDetails
    ): UserRedirectionSubscriptionCase {
        return UserRedirectionSubscriptionCase(
            useCase = SubscriptionApiAdapter(
                SubscriptionService(
                    ProjectNetworkConfig(
                        persistence,
                        projectDetails
                    ),
                    projectDetails,
                    persistence
                )
            ),
            sessionSource = if (session.hasPremiumAccess()) createAuthInterceptor(persistence, projectDetails) else null,
        )
    }

    /**
     * Same wiring as createRemoteSource, wrapped in the silent subscription use case instead.
     */
    fun createRemoteGateway(
        persistence: Application,
        projectDetails : ProjectDetails
    ): UserSilentSubscriptionCase {
        return UserSilentSubscriptionCase(
            useCase = SubscriptionApiAdapter(
                SubscriptionService(
                    ProjectNetworkConfig(
                        persistence,
                        projectDetails
                    ),
                    projectDetails,
                    persistence
                ),
            ),
            sessionSource = if (session.hasPremiumAccess()) createAuthInterceptor(persistence, projectDetails) else null,
        )
    }

    /**
     * Each call gets a new DefaultAuthRepository from createRequestPipeline, but all of them share
     * the cached auth persistence.
     */
    fun createConfigSource(
        persistence: Application,
        projectDetails : ProjectDetails
    ): ConfigSource {
        return ConfigSource(
            cache = createRequestPipeline(persistence, projectDetails)
        )
    }

    /**
     * Another wallet use case over the shared repository, gated on premium access in the same way
     * as the others.
     */
    fun createQueryCache(
        persistence: Application,
        driverFactory: DriverFactory,
        projectDetails: ProjectDetails,
    ): AlbumWalletRepositories {
        return AlbumWalletRepositories(
            getDatabaseRepository(persistence, driverFactory, projectDetails),
            if (session.hasPremiumAccess()) createAuthInterceptor(persistence, projectDetails) else null
        )
    }

    /**
     * The repository is shared, so items added through this use case are visible to the other
     * wallet use cases built here.
     */
    fun createTransactionStore(
        persistence: Application,
        driverFactory: DriverFactory,
        projectDetails : ProjectDetails
    ): AddToUserWalletCase {
        return AddToUserWalletCase(
            getDatabaseRepository(persistence, driverFactory, projectDetails),
            if (session.hasPremiumAccess()) createAuthInterceptor(persistence, projectDetails) else null
        )
    }

    /**
     * Unlike the other services here, SecurityService gets a PlainNetworkConfig, not one built
     * from the Application and project. Only the store is cached; the service and both mappers are
     * new each call.
     */
    fun createRequestPipeline(
        context: Application,
        projectDetails : ProjectDetails
    ): DefaultAuthRepository {
        return DefaultAuthRepository(
            api = SecurityService(
                PlainNetworkConfig(),
                projectDetails
            ),
            local = app.auth3.DtoMapper(0),
            store = storage ?: DefaultAuthPersistenceSource(context).also {
                storage = it
            },
            mapper = auth.DtoMapper(0),
        )
    }


    /**
     * The remote service and every catalog mapper are rebuilt on each call. Only the content item
     * mapper is cached.
     */
    fun createOfflineQueue(
        context: Application,
        driverFactory: DriverFactory,
        projectDetails : ProjectDetails
    ): DefaultContentRepository {
        return DefaultContentRepository(
            remoteDataSource = ContentDetailsService(
                ProjectNetworkConfig(
                    context,
                    projectDetails
                ),
                projectDetails
            ),
            contentItemMapper = driver ?: Log2(driverFactory).also {
                // Caching here means a different driverFactory on a later call is silently
                // ignored.
                driver = it
            },
            walletItemMapper = StorageWalletItemMapper(ArtworkMapper(1)),
            catalogProductMapper = CatalogProductMapper(ArtworkMapper(0), ContentTypeMapper()),
            collectionDetailsMapper = CatalogItemMapper(CatalogProductMapper(ArtworkMapper(0), ContentTypeMapper()), ContentTypeMapper()),
            paymentOptionsMapper = auth.DtoMapper(1),
            walletMapper = WrapperMapper(CatalogProductMapper(ArtworkMapper(0), ContentTypeMapper())),
            mediaMapper = AppUtils(),
        )
    }

    /**
     * Exposed as a Resolver but backed by the cached DefaultDeviceControlPersistenceSource. Calls
     * after the first ignore their Application.
     */
    fun getPreferences(persistence: Application): Resolver {
        return settings ?: DefaultDeviceControlPersistenceSource(persistence).also {
            settings = it
        }
    }

    /**
     * This method does not check premium access itself. The callers decide, and createAppContext
     * always calls it. Each call builds a new service, but all share the getPreferences cache.
     */
    fun createAuthInterceptor(
        context: Application,
        projectDetails : ProjectDetails
    ): DeviceControlRepository {
        return DeviceControlRepository(
            source = DeviceControlServiceImpl(
                ProjectNetworkConfig(
                    context,
                    projectDetails
                ),
                projectDetails
            ),
            cache = getPreferences(context),
            helper = GameUtils()
        )
    }

    /**
     * The DeviceIdRepository and its persistence are new on each call; only the device control
     * repository is gated on premium access.
     */
    fun createBillingSource(
        persistence: Application,
        projectDetails : ProjectDetails
    ): DeviceIdDependencies {
        return DeviceIdDependencies(
            remoteService = DeviceIdRepository(
                source = DeviceIdService(
                    ProjectNetworkConfig(
                        persistence,
                        projectDetails
                    ),
                    projectDetails
                ),
                local = DefaultDeviceIdPersistence(persistence)
            ),
            localStore = if (session.hasPremiumAccess()) createAuthInterceptor(persistence, projectDetails) else null,
        )
    }

    /**
     * Returns the cached settings store typed as SessionRepository, created from the first
     * Application passed.
     */
    fun getKeyValueStore(
        persistence: Application
    ): SessionRepository {
        return prefsStore ?: DefaultPersistenceDeviceSettings(persistence).also {
            prefsStore = it
        }
    }

    /** The ratings source (the user's rating of an article, and its submission), made once. */
    fun forwardingSource(persistence: Application, projectDetails: ProjectDetails): ForwardingDataSource =
        queue ?: ForwardingDataSource(ArticleRatingService(ProjectNetworkConfig(persistence, projectDetails), projectDetails))
            .also { queue = it }

    /**
     * Builds a ContentCase over a new delivery URL service, adding the device control repository
     * only for premium sessions.
     */
    fun createProfileSource(
        persistence: Application,
        projectDetails : ProjectDetails
    ): ContentCase {
        return ContentCase(
            cdn = ContentSourceSelector(
                ContentDeliveryUrlService(
                    ProjectNetworkConfig(
                        persistence,
                        projectDetails
                    ),
                    projectDetails
                )
            ),
            authInterceptor = if (session.hasPremiumAccess()) createAuthInterceptor(persistence, projectDetails) else null,
        )
    }

    /**
     * Each call wraps a new CurrentUserSubscriptionRepo, like the one
     * createSubscriptionsRepository returns, with the shared DetailsMapper and a new persistence
     * object.
     */
    fun createSubscriptionSource(
        persistence: Application,
        projectDetails : ProjectDetails
    ): SubscriptionCase {
        return SubscriptionCase(
            source = CurrentUserSubscriptionRepo(
                SubscriptionService(
                    ProjectNetworkConfig(
                        persistence,
                        projectDetails
                    ),
                    projectDetails,
                    persistence
                ),
                mapper,
                DefaultPersistenceCurrentUserSubscription(persistence)
            ),
            authInterceptor = if (session.hasPremiumAccess()) createAuthInterceptor(persistence, projectDetails) else null,
        )
    }

    /** The user's current subscriptions on the backend, with the stored copy (as createSubscriptionSource uses). */
    fun createSubscriptionsRepository(
        persistence: Application,
        projectDetails : ProjectDetails
    ): CurrentUserSubscriptionRepo {
        // This repository is not cached, so two calls give two repositories, each with its own
        // persistence wrapper.
        return CurrentUserSubscriptionRepo(
            SubscriptionService(
                ProjectNetworkConfig(
                    persistence,
                    projectDetails
                ),
                projectDetails,
                persistence
            ),
            mapper,
            DefaultPersistenceCurrentUserSubscription(persistence)
        )
    }

    /** Whether subscription calls go through the device check: the session grants premium access. */
    fun shouldFetchSubscription(): Boolean = session.hasPremiumAccess()

    /**
     * The inner repository matches createDocumentStore's. Here the device control repository is
     * passed as remoteSource, and only when premium access holds.
     */
    fun createTransferSource(
        persistence: Application,
        projectDetails : ProjectDetails
    ): FetchDeviceSettingsCase {
        return FetchDeviceSettingsCase(
            repository = DefaultFetchDeviceSettingsRepo(
                remoteSource = UserDataService(
                    ProjectNetworkConfig(
                        persistence,
                        projectDetails
                    ),
                    projectDetails
                ),
                settingsStore = getKeyValueStore(persistence),
            ),
            remoteSource = if (session.hasPremiumAccess()) createAuthInterceptor(persistence, projectDetails) else null,
        )
    }

    /**
     * Calls createSyncService, so the sync's user flag reflects the session at this moment.
     */
    fun createAccountSource(
        persistence: Application,
        projectDetails : ProjectDetails
    ): AccountSource {
        return AccountSource(
            sync = createSyncService(persistence, projectDetails),
            authInterceptor = if (session.hasPremiumAccess()) createAuthInterceptor(persistence, projectDetails) else null
        )
    }

    /**
     * Pairs a new SubscriptionService with new purchasable subscription persistence on each call.
     */
    fun createLibraryIndex(
        persistence: Application,
        projectDetails : ProjectDetails
    ): PurchasableSubscriptionCase {
        return PurchasableSubscriptionCase(
            useCase = PurchasableSubscriptionRepo(
                SubscriptionService(
                    ProjectNetworkConfig(
                        persistence,
                        projectDetails
                    ),
                    projectDetails,
                    persistence
                ),
                DefaultPersistencePurchasableSubscription(persistence),
            ),
            sessionSource = if (session.hasPremiumAccess()) createAuthInterceptor(persistence, projectDetails) else null,
        )
    }

    /**
     * Same wiring as createAccountSource, with its own SyncService and its own gated device
     * control repository.
     */
    fun createAccountSync(
        persistence: Application,
        projectDetails : ProjectDetails
    ): AccountSync {
        return AccountSync(
            sync = createSyncService(persistence, projectDetails),
            authInterceptor = if (session.hasPremiumAccess()) createAuthInterceptor(persistence, projectDetails) else null
        )
    }

    /**
     * One more wallet use case over the shared repository.
     */
    fun createMediaSource(
        persistence: Application,
        driverFactory: DriverFactory,
        projectDetails : ProjectDetails
    ): WalletArticleCases {
        return WalletArticleCases(
            getDatabaseRepository(persistence, driverFactory, projectDetails),
            if (session.hasPremiumAccess()) createAuthInterceptor(persistence, projectDetails) else null,
        )
    }

    /**
     * Shares the cached translations repository with createAssetStore. The assetFileAccess is used
     * only if the repository has not been built yet.
     */
    fun createAssetSource(
        persistence: Application,
        projectDetails : ProjectDetails,
        assetFileAccess: PlatformAssetsAccess
    ): AssetSource {
        return AssetSource(
            repository = getAssetRepository(persistence, projectDetails, assetFileAccess),
        )
    }

    // True only when the current session's config features grant premium access.
    fun InternalStore?.hasPremiumAccess(): Boolean {
        // Each null step returns false at once. For example, a store whose state value has null
        // configFeatures yields false, whatever the project allows.
        val store = this ?: return false
        val projectData = store.state.value ?: return false
        val features = projectData.configFeatures ?: return false
        return features.premiumAccess
    }

    /**
     * Built with the arguments of the first call and returned to every caller after that.
     */
    fun getSyncManager(context: Application, projectDetails: ProjectDetails): DefaultFavoritesRepository {
        return syncManager ?: DefaultFavoritesRepository(
            remoteSource = FavoritesService(
                ProjectNetworkConfig(
                    context,
                    projectDetails
                ),
                projectDetails
            ),
            localStore = FavoritesPersistenceSource(context)
        ).also {
            syncManager = it
        }
    }

    /**
     * The first caller's scope becomes the session's scope; scopes passed later are ignored. This
     * should run before the gated factories, or they see no session.
     */
    fun getSession(scope: CoroutineScope): InternalStore {
        return session ?: InternalStore(
            scope = scope
        ).also {
            session = it
        }
    }

    /**
     * Only the application from the first AppDependencies reaches the local recent search source.
     */
    fun getTokenStore(dependencies: AppDependencies): RecentSearchItemsRepository {
        return tokenStore ?: RecentSearchItemsRepository(
            dataSource = DefaultLocalRecentSearchItemsSource(
                persistence = dependencies.application
            ),
        ).also {
            tokenStore = it
        }
    }

    fun createAssetStore(
        persistence: Application,
        projectDetails : ProjectDetails,
        assetFileAccess: PlatformAssetsAccess
    ): AssetStore {
        return AssetStore(
            repository = getAssetRepository(persistence, projectDetails, assetFileAccess),
        )
    }

    /**
     * The TranslationPersistence gets the Application as its sPref, and fileIO as its asset
     * access.
     */
    fun getAssetRepository(
        context: Application,
        projectDetails : ProjectDetails,
        fileIO: PlatformAssetsAccess
    ): DefaultTranslationsRepository {
        return fileRepository ?: DefaultTranslationsRepository(
            translationRemoteDataSource = TranslationService(
                ProjectNetworkConfig(
                    context,
                    projectDetails
                ),
                projectDetails
            ),
            translationLocalDataSource = TranslationPersistence(
                sPref = context,
                platformAssetsAccess = fileIO,
            )
        ).also {
            fileRepository = it
        }
    }

    /**
     * The lock is on the AppGraph object, so two threads asking at once still share one wallet
     * repository. None of the other lazy getters here take a lock.
     */
    @Synchronized
    fun getDatabaseRepository(
        context: Application,
        driverFactory: DriverFactory,
        projectDetails : ProjectDetails
    ): DefaultUserWalletRepository {
        // Later calls return this instance whatever context, driverFactory or project they pass.
        return dbRepository ?: DefaultUserWalletRepository(
            api = UserWalletService(
                ProjectNetworkConfig(
                    context,
                    projectDetails
                ),
                projectDetails
            ),
            localStore = DefaultUserWalletStorageSource(driverFactory)
        ).also {
            dbRepository = it
        }
    }

    /**
     * Builds every part of the AppContext before touching the session, then resets the session.
     * The cached parts (auth storage, preferences, favorites, wallet) are reused, or created here
     * if this is the first request.
     */
    fun createAppContext(persistence: Application, driverFactory: DriverFactory, projectDetails : ProjectDetails): AppContext {
        val appContext = AppContext(
            pipeline = createRequestPipeline(
                persistence,
                projectDetails
            ),
            intercept = createAuthInterceptor(
                persistence,
                projectDetails
            ),
            prefs = getPreferences(persistence),
            syncManager = getSyncManager(persistence, projectDetails),
            artworkRepository = getDatabaseRepository(persistence, driverFactory, projectDetails)
        )

        // Reset the session to a guest without contingents or subscription.
        session?.setContingents(emptyList())
        // copy keeps every other field of the state and clears only the subscription flag, and the
        // result replaces the state value.
        session?.let { store ->
            store.state.value = store.state.value.copy(
                isSubscribed = false
            )
        }
        // After this, createSyncService passes false for its user flag until the auth state
        // changes again. With no session, all three reset steps do nothing.
        session?.setAuthState(AuthState.GUEST)

        return appContext
    }

    /**
     * The MSS service is wrapped by QueryRepositoryAdapter as the use case's source, with the same
     * premium check as the other subscription cases.
     */
    fun createSearchSource(
        persistence: Application,
        projectDetails : ProjectDetails
    ): MssSubscriptionCase {
        return MssSubscriptionCase(
            useCase = QueryRepositoryAdapter(
                delegate = MssSubscriptionService(
                    ProjectNetworkConfig(
                        persistence,
                        projectDetails
                    ),
                    projectDetails,
                )
            ),
            sessionSource = if (session.hasPremiumAccess()) createAuthInterceptor(persistence, projectDetails) else null,
        )
    }

}
