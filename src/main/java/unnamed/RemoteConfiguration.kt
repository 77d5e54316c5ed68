/*
 * Groups configuration values in a mutable data class; every property has a default, so an
 * instance can be created with no arguments and filled in later.
 */
package unnamed

import androidx.annotation.Keep

/**
 * Credit defaults to an instance, unlike the other nested objects, which default to null.
 */
@Keep
data class RemoteConfiguration(
    var analytics: Analytics? = null,
    var deeplink: String? = null,
    var shareApps: List<String> = emptyList(),
    var shareUrl: String? = null,
    var favsContentTypes: List<String> = emptyList(),
    var walletContentTypes: List<String> = emptyList(),
    var newsLetter: NewsLetter? = null,
    var filter: Filter? = null,
    var credit: Credit? = Credit(),
    var forceUserLogin: Boolean = false,
    var enableReconfirmationDialog: Boolean = false,
    var showLegalSubModal: Boolean = false,
    var inAppLogin: Boolean = false,
    var countryCode: String = "00",
    var priceSeparator: String = ".",
    var styledPrice: Boolean = true,
    var msisdnDigitsCount: Int = 10,
)
