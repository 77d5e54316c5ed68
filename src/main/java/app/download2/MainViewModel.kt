/*
 * Feeds purchase actions into the AppStore that the store property exposes. These actions come
 * from intents, wallet checks, loosely typed maps, or the remote configuration at startup. The
 * configuration is fetched from Firebase and saved as JSON. If a fetch brings nothing, the saved
 * copy is reloaded. The result becomes an InitAppState action. Once configuration holds a value,
 * later fetch calls return early.
 */
package app.download2

import androidx.lifecycle.viewModelScope
import app.config.ConfigConsumer
import app.startup.connector
import app.favorites.local.FavoritesManager
import app.favorites.local.UserWalletManager
import app.favorites.local.isArticlePurchased
import unnamed.RemoteConfiguration
import app.persistence2.getString
import app.persistence2.setString
import app.store.AppState
import app.store.AppStore
import app.store.PurchaseAction
import app.store.ViewAction
import com.google.firebase.remoteconfig.FirebaseRemoteConfig
import com.google.firebase.remoteconfig.FirebaseRemoteConfigSettings
import com.google.gson.Gson
import content.models.ContentType
import content.models.PaymentOptions
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.cancel
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import presentation.BaseStore
import java.util.HashMap
import java.util.Locale

class MainViewModel : BaseStoreViewModel<AppState, PurchaseAction, ViewAction>() {

    val articleRepository = FavoritesManager(viewModelScope)

    /** The splash screen's name for [dispatch]. */
    fun handleIntent(intent: PurchaseAction) = dispatch(intent)

    // UserWalletManager property
    val walletRepository = UserWalletManager(viewModelScope)

    private val reducer = AppStore(viewModelScope)
    /**
     * Stays null until a fetch or the saved fallback yields a value; only this class can assign
     * it.
     */
    var configuration: RemoteConfiguration? = null
        private set

    override val store: BaseStore<AppState, PurchaseAction, ViewAction>
        get() = reducer

    data class CheckWalletStateData(val articleId: String, val contentType: String, val intent: PurchaseAction)

    /**
     * The first false purchase flag dispatches the carried intent and cancels this coroutine, so
     * the intent goes out at most once; while the flag stays true, nothing is sent.
     */
    fun checkArticleWalletStatusForPurchase(data: CheckWalletStateData) {
        viewModelScope.launch {
            walletRepository.isArticlePurchased(
                data.articleId,
                data.contentType
            ).collect {
                // User has not purchased the article
                if (!it) {
                    dispatch(data.intent)
                    cancel()
                }
            }
        }
    }

    /**
     * fetch allows one retry: if both the remote and saved copies are null, this runs again with
     * false, and a second null dispatches InitAppState with empty lists.
     */
    fun fetchRemoteConfiguration(coroutineScope: CoroutineScope, fetch: Boolean) {
        // Already retrieved configuration
        if (configuration != null) return

        // Invoke dispatched in the context of the provided coroutineScope
        val consumer = ConfigConsumer { config ->
            coroutineScope.launch {
                // Assignment and dispatch happen on the main thread, whatever dispatcher the given
                // scope uses.
                withContext(Dispatchers.Main) {
                    // Store a received configuration, otherwise fall back to the stored one
                    configuration = config?.also {
                        // A received config is saved under appConfiguration so a later failed
                        // fetch can restore it; a null config reads that saved JSON back instead.
                        setString(connector.application, "appConfiguration", Gson().toJson(it))
                    } ?: Gson().fromJson(
                        getString(connector.application, "appConfiguration"),
                        RemoteConfiguration::class.java
                    )

                    // If we fail twice, well, we just fail
                    if (configuration == null && fetch) {
                        fetchRemoteConfiguration(coroutineScope, false)
                    } else {
                        // A missing user agent becomes an empty string and missing content-type
                        // lists become empty lists; the language comes from the device default
                        // locale.
                        dispatch(
                            PurchaseAction.InitAppState(
                                System.getProperty("http.agent") ?: "",
                                configuration?.favsContentTypes ?: emptyList(),
                                configuration?.walletContentTypes ?: emptyList(),
                                Locale.getDefault().language
                            )
                        )
                    }
                }
            }
        }

        val firebaseRemoteConfig = FirebaseRemoteConfig.getInstance().apply {
            setConfigSettingsAsync(FirebaseRemoteConfigSettings.Builder().apply {
                // Fetches made within 60 seconds of the last one get cached values rather than a
                // server call.
                this.minimumFetchIntervalInSeconds = 60
            }.build())
        }

        firebaseRemoteConfig.fetchAndActivate()
            .addOnSuccessListener {
                // Failure below passes null, which sends the consumer to the saved copy.
                consumer.accept(
                    Gson().fromJson(
                        firebaseRemoteConfig.getString("appConfiguration"),
                        RemoteConfiguration::class.java
                    )
                )
            }
            .addOnFailureListener { consumer.accept(null) }
    }


    /**
     * Dispatches nothing for a null map or an unknown actionName; values are cast directly, so a
     * missing or mistyped entry throws unless its type is nullable.
     */
    fun dispatchAction(map: HashMap<*, *>?) {
        when (map?.get("actionName")) {
            "subscribe" -> dispatch(
                PurchaseAction.Subscribe(
                    map["subscriptionId"] as Long,
                    map["silentSubscription"] as Boolean,
                    map["migrateSubId"] as Long?
                )
            )

            "prepareArticle" -> dispatch(
                PurchaseAction.PrepareArticle(
                    map["articleId"] as String,
                    map["articleName"] as String,
                    map["type"] as ContentType,
                    map["articlePaymentOption"] as PaymentOptions?
                )
            )

            "fetchArticleWallet" -> dispatch(
                PurchaseAction.FetchArticleWallet(
                    map["articleId"] as String,
                    map["articleName"] as String
                )
            )

            "fetchContentDeliveryUrl" -> dispatch(
                PurchaseAction.FetchContentDeliveryUrl(
                    map["articleId"] as String,
                    articleName = map["articleName"] as String
                )
            )

            "fetchConfiguration" -> dispatch(
                PurchaseAction.InitAppState(
                    System.getProperty("http.agent") ?: "",
                    emptyList(),
                    emptyList(),
                    Locale.getDefault().language
                )
            )
        }
    }

}
