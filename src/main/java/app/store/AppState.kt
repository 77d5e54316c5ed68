/*
 * Holds the app-wide UI and session state as one snapshot. Other code replaces it through copy;
 * InvalidateState, for example, copies it to set authentication, contingents and device settings.
 * Every property is a val except authDialogData, which is a var.
 */
package app.store

import app.domain.ArticleDto
import config.ConfigFeatures
import settings.DeviceSettings
import app.download.VersionUpdate
import content.models.CurrentUserSubscription
import content.models.DistinctContingent
import java.util.HashMap

data class AppState(
    val authIsOpen: Boolean,
    val showSignInRequiredDialog: Boolean,
    var authDialogData: HashMap<String, Any>?,
    val isLoading: Boolean,
    val configStructure: ArticleDto?,
    val languageChanged: Boolean,
    val isAuthenticated: Boolean,
    val contingents: List<DistinctContingent>,
    val currentUserSubscription: List<CurrentUserSubscription>,
    val isSubscribed: Boolean,
    val appLanguage: String,
    val deviceId: Long,
    val versionUpdate: VersionUpdate?,
    val subscriptionsTypeIds: List<Long>,
    val appInitiationFailed: Boolean,
    val configFeatures: ConfigFeatures,
    val deviceSettings: DeviceSettings?,
    val favsContentTypes: List<String>,
    val walletContentTypes: List<String>,
) {
    /**
     * Builds the start state. Only the language comes from the caller. Every flag is false, every
     * list is empty, nullable fields are null, deviceId is -1L and ConfigFeatures is created with
     * false.
     */
    constructor(appLanguage: String) : this(
        authIsOpen = false,
        showSignInRequiredDialog = false,
        authDialogData = null,
        isLoading = false,
        configStructure = null,
        languageChanged = false,
        isAuthenticated = false,
        contingents = emptyList(),
        currentUserSubscription = emptyList(),
        isSubscribed = false,
        appLanguage = appLanguage,
        deviceId = -1L,
        subscriptionsTypeIds = emptyList(),
        versionUpdate = null,
        appInitiationFailed = false,
        configFeatures = ConfigFeatures(false),
        deviceSettings = null,
        favsContentTypes = emptyList(),
        walletContentTypes = emptyList()
    )
}
