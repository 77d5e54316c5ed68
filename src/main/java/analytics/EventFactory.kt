/*
 * Turns each AnalyticsApi call into an EventRequest that wraps one tracking event; no method keeps
 * state, so calls can come in any order and each one builds a fresh request. Most methods pass
 * eventRequest a lambda that calls buildEvent with an EventType and three or four labels, some
 * fixed and some filled from arguments. Others build the event themselves and wrap it with
 * EventRequest(event, n), or hand a prebuilt event object to a two-argument eventRequest. When an
 * ArticleModel is supplied, attachArticle is applied to the built event before it is wrapped. Most
 * requests carry the number 1 and seven carry 17.
 */
package analytics

import app.download2.mapContentType
import tracking.attachArticle
import tracking.buildEvent
import catalog.model.ArticleModel
import content.models.PurchaseOption
import analytics.AnalyticsApi.AuthFailureReason
import analytics.AnalyticsApi.LoginMode
import analytics.AnalyticsApi.LogoutReason
import analytics.AnalyticsApi.ResultStatus
import tracking.putParameter
import tracking.eventRequest
import tracking.EventRequest
import tracking.EventType

/**
 * Builds the analytics events reported by the app.
 */
class EventFactory : AnalyticsApi {

    /**
     * Takes no input, so every call yields the same View event for the privacy settings page.
     */
    override fun fetchAllArticles(): EventRequest {
        return eventRequest(1) {
            buildEvent(EventType.View, "Privacy Setting Page", "View Privacy Setting Page", "View Privacy Setting Page")
        }
    }

    /**
     * The id goes unchanged into the last label slot, after three fixed labels.
     */
    override fun fetchArticle(id: String): EventRequest {
        return eventRequest(1) {
            buildEvent(EventType.View, "Category", "Developer", "Licensor Detail", id)
        }
    }

    override fun fetchCategories(): EventRequest {
        return eventRequest(1) {
            buildEvent(EventType.Event, "Home Page", "View to Home Page", "View to Home Page")
        }
    }

    override fun saveArticle(article: ArticleModel): EventRequest {
        return eventRequest(1) {
            // The content type is mapped only when present: a null contentType skips
            // mapContentType and passes null as the last label, so that buildEvent parameter is
            // nullable.
            val event = buildEvent(
                EventType.View,
                "Article Detail",
                "Article Detail", "Article Detail",
                article.contentType?.let { mapContentType(it) }
            )
            // apply returns the event itself, so the enriched event is the builder's result rather
            // than the Unit from attachArticle.
            event.apply {
                attachArticle(this, article)
            }
        }
    }

    /**
     * The raw search query becomes the last label with no trimming or checks.
     */
    override fun fetchPage(query: String): EventRequest {
        return eventRequest(1) {
            buildEvent(EventType.Event, "Search", "Click to Search Bar", "Input Search", query)
        }
    }

    override fun fetchHome(): EventRequest {
        return eventRequest(1) {
            buildEvent(EventType.Event, "Event Login", "Click to Sign In", "Create an Account")
        }
    }

    override fun fetchSettings(): EventRequest {
        return eventRequest(1) {
            buildEvent(EventType.Event, "Authentication Process", "Verify OTP", "Click to Verify OTP")
        }
    }

    override fun removeArticle(articleModel: ArticleModel): EventRequest {
        // This method builds the event outside any eventRequest lambda and ignores attachArticle's
        // return value, so whatever attachArticle does must happen to this event before
        // EventRequest wraps it.
        val eventType = EventType.Event
        val event = buildEvent(
            eventType,
            "Game Details", "Click on Show Less",
            articleModel.title
        )
        // This call has to come before the wrap on the next line so the request carries the
        // article.
        attachArticle(event, articleModel)
        return EventRequest(event, 1)
    }

    override fun addArticle(article: ArticleModel): EventRequest {
        return eventRequest(1) {
            // This follows the same pattern as saveArticle; the article is attached even though
            // none of the labels mention it.
            val event = buildEvent(EventType.Event, "Music Pages", "Click to Play", "Click to Play")
            event.apply {
                attachArticle(this, article)
            }
        }
    }

    override fun fetchArticlesByIds(ids: List<Long>): EventRequest {
        return eventRequest(1) {
            // ids is rendered with List.toString, so listOf(3L, 7L) becomes the label "[3, 7]" and
            // an empty list becomes "[]".
            buildEvent(EventType.Event, "Subscription Card", "Subscription Cards", ids.toString())
        }
    }

    override fun sendEvent(purchase: PurchaseOption?, value: String?): EventRequest {
        return eventRequest(1) {
            buildEvent(EventType.Event, "Purchase", "Click Subscription Confirm", "Confirm", value).apply {
                // The amount parameter is added only when both purchase and its amount are
                // non-null; otherwise the event keeps just the confirm labels and value, which may
                // itself be null.
                purchase?.amount?.toString()?.let { putParameter(this, "Purchase Amount", it) }
            }
        }
    }

    override fun updateArticle(id: String, title: String?, label: String?, article: ArticleModel?): EventRequest {
        return eventRequest(1) {
            // The caller's id fills the first label, the slot that other methods fill with a fixed
            // page name; title and label may be null.
            buildEvent(EventType.Event, id, "Click to Watch Trailer", title, label).apply {
                // This is the only call site where the article passed to attachArticle may be
                // null.
                attachArticle(this, article)
            }
        }
    }

    override fun fetchProfile(): EventRequest {
        return eventRequest(1) {
            buildEvent(EventType.View, "Main Page", "View to OnBoarding Page", "View to OnBoarding Page")
        }
    }

    override fun changePassword(str: String, str2: String): EventRequest {
        return eventRequest(1) {
            // str fills the first label and str2 the last, around the fixed discover labels.
            buildEvent(EventType.Event, str, "Click to Discover", "Games Categories", str2)
        }
    }

    override fun logoutWithReason(cause: LogoutReason): EventRequest {
        return eventRequest(1) {
            // The when is an expression with no else, so adding a LogoutReason constant breaks
            // compilation until it gets a label here; for example, SessionExpired gives "Session
            // Expired".
            val reason = when (cause) {
                LogoutReason.ByUser          -> "By User"
                LogoutReason.SessionExpired  -> "Session Expired"
                LogoutReason.CannotRefreshToken -> "Cannot Refresh Token"
            }
            buildEvent(EventType.Event, "Event Login", "Click to Log Out", "Click to Log Out", reason)
        }
    }

    override fun fetchFavorites(): EventRequest {
        return eventRequest(1) {
            buildEvent(EventType.Event, "Onboarding Page", "Click to Skip", "Click to Skip")
        }
    }

    override fun fetchHistory(): EventRequest {
        return eventRequest(1) {
            buildEvent(EventType.Event, "App Update", "App Update Success", "App Download Success")
        }
    }

    override fun fetchWallet(): EventRequest {
        return eventRequest(1) {
            buildEvent(EventType.Event, "Authentication Process", "Enter Phone Number", "Click to Enter Phone Number")
        }
    }

    override fun setNotifications(enabled: Boolean): EventRequest {
        return eventRequest(17) {
            // The flag becomes the last label: true sends "ON" and false sends "OFF".
            buildEvent(EventType.Event, "Service", "Click Clear Search History", "Click Clear Search History", if (enabled) "ON" else "OFF")
        }
    }

    override fun fetchSubscriptions(): EventRequest {
        return eventRequest(1) {
            buildEvent(EventType.Event, "Onboarding Page", "Click to Sign In", "Click to Sign In")
        }
    }

    override fun fetchDownloads(): EventRequest {
        return eventRequest(17) {
            // This is one of the two methods that send EventType.Ecommerce; the other is
            // changeEmail.
            buildEvent(EventType.Ecommerce, "Voucher", "Voucher Redeem Success", "Voucher Redeem Success")
        }
    }

    override fun signUp(query: String, screenContext: String, followerPageId: String): EventRequest {
        // The three caller strings fill the labels in the order given, with no fixed text, and the
        // request is built directly instead of through the builder lambda.
        return EventRequest(buildEvent(EventType.Event, query, screenContext, followerPageId), 1)
    }

    override fun fetchByCode(value: String): EventRequest {
        return eventRequest(17) {
            // value fills both the action and label slots, so "On" gives the labels "Autoplay
            // videos", "On", "On".
            buildEvent(EventType.Event, "Autoplay videos", value, value)
        }
    }

    override fun setAnalyticsOpen(enabled: Boolean): EventRequest {
        return eventRequest(17) {
            buildEvent(EventType.Event, "Service", "Send Technical Problems", "Send Technical Problems", if (enabled) "ON" else "OFF")
        }
    }

    override fun fetchOffers(): EventRequest {
        return eventRequest(1) {
            buildEvent(EventType.Event, "Onboarding Page", "Click to Next", "Click to Next")
        }
    }

    override fun fetchPlans(): EventRequest {
        return eventRequest(1) {
            buildEvent(EventType.View, "Service", "Settings", "Service Page")
        }
    }

    override fun addFavorite(article: ArticleModel): EventRequest {
        return eventRequest(1) {
            buildEvent(EventType.Event, "Music Track Details Page", "Click to Download", "Click to Download").apply {
                attachArticle(this, article)
            }
        }
    }

    override fun pageClick(page: String): EventRequest {
        return eventRequest(1) {
            // page is interpolated three times: "Music" gives "Music Page", "Click to Music" and
            // "Click to Music".
            buildEvent(EventType.Event, "$page Page", "Click to $page", "Click to $page")
        }
    }

    override fun removeFavorite(articleModel: ArticleModel): EventRequest {
        val eventType = EventType.View
        // This sends a View with four labels, two of which are "Article Detail"; the article is
        // attached after building, as in removeArticle.
        val event = buildEvent(eventType, "Article Detail", "Article Detail Preview Screenshot", "Article Detail", "Article Detail")
        attachArticle(event, articleModel)
        return EventRequest(event, 1)
    }

    override fun updateProfile(str: String, str2: String, str3: String, article: ArticleModel): EventRequest {
        // This delegates to the two-argument eventRequest with a GameEvent; the first two
        // parameters go in reverse order, str2 before str, followed by str3 and the article.
        return eventRequest(1, GameEvent(str2, str, str3, article))
    }

    override fun logout(): EventRequest {
        return eventRequest(1) {
            buildEvent(EventType.Event, "Music Pages", "Music Page Visit", "Music Page Visit")
        }
    }

    override fun requestPasswordReset(resetType: String): EventRequest {
        return eventRequest(1) {
            // Same shape as pageClick: resetType is interpolated into the page name and
            // both click labels.
            buildEvent(EventType.Event, "$resetType Page", "Click to $resetType", "Click to $resetType")
        }
    }

    override fun clearCache(): EventRequest {
        return eventRequest(1) {
            buildEvent(EventType.Event, "My Profile", "Click to Subscription Packages", "Click to Subscription Packages")
        }
    }

    override fun resetSession(): EventRequest {
        return eventRequest(1) {
            buildEvent(EventType.Event, "Started Page Content", "Click to Promotion Banners", "Click to Promotion Banners")
        }
    }

    override fun addToHistory(articleModel: ArticleModel): EventRequest {
        val eventType = EventType.Event
        // This mirrors removeArticle step for step and differs only in the "Click on Show More"
        // label.
        val event = buildEvent(eventType, "Game Details", "Click on Show More", articleModel.title)
        attachArticle(event, articleModel)
        return EventRequest(event, 1)
    }

    override fun fetchByToken(token: String): EventRequest {
        return eventRequest(1) {
            // Same shape as pageClick, but sent as a View: token "Music" gives "Music
            // Page" and "View to Music" twice.
            buildEvent(EventType.View, "$token Page", "View to $token", "View to $token")
        }
    }

    override fun fetchConfig(): EventRequest {
        return eventRequest(1) {
            buildEvent(EventType.Event, "App Start", "First Launch of App", "First App Launch")
        }
    }

    override fun fetchNotifications(): EventRequest {
        return eventRequest(1) {
            buildEvent(EventType.Event, "Search", "Click to Glass Icon", "Click to Glass Icon")
        }
    }

    override fun fetchUser(): EventRequest {
        return eventRequest(1) {
            // The fourth label repeats the action text instead of carrying a caller value.
            buildEvent(EventType.Event, "Purchase", "Click Subscription Cancel", "Cancel", "Click Subscription Cancel")
        }
    }

    override fun changeEmail(str: String, str2: String?): EventRequest {
        // The nullable str2 is the last label of an Ecommerce event, wrapped directly with 17.
        return EventRequest(
            buildEvent(EventType.Ecommerce, "Purchase", "Successfully Subscribed", "Purchase Subscription Success", str2),
            17
        )
    }

    override fun fetchRecommendations(): EventRequest {
        return eventRequest(1) {
            buildEvent(EventType.Event, "Authentication Process", "Create OTP", "Click to Create OTP")
        }
    }

    override fun removeFromHistory(article: ArticleModel): EventRequest {
        return eventRequest(1) {
            buildEvent(EventType.Event, "Music Pages", "Click to Play ALL", "Click to Play ALL").apply {
                // The article is attached after the fixed "Play ALL" labels are built.
                attachArticle(this, article)
            }
        }
    }

    override fun playArticle(type: ResultStatus, article: ArticleModel): EventRequest {
        // type and article go straight into MobileInstallEvent, and no labels are built here.
        return eventRequest(1, MobileInstallEvent(type, article))
    }

    override fun fetchStream(query: String): EventRequest {
        return eventRequest(1) {
            // This uses the same search category and action as fetchPage but a different label,
            // with the query last.
            buildEvent(EventType.Event, "Search", "Click to Search Bar", "Click to Search Bar with No Matches State", query)
        }
    }

    override fun submitReview(screen: String, action: String?, article: ArticleModel): EventRequest {
        // action may be null and is passed on unchanged to PlayGameEvent.
        return eventRequest(1, PlayGameEvent(screen, action, article))
    }

    override fun reportAuthFailure(loginType: LoginMode, cause: AuthFailureReason): EventRequest {
        return eventRequest(1) {
            // The local loginType shadows the parameter, but inside its own initializer the name
            // still refers to the LoginMode argument, so the when switches on the argument and the
            // local then holds the label text.
            val loginType = when (loginType) {
                LoginMode.ManualLogin -> "Login Failed"
                LoginMode.AutoLogin -> "Auto Login Failed"
            }
            // This when covers all four AuthFailureReason cases with no else; for example,
            // AutoLogin with CancelledByUser gives the labels "Login Failed", "Auto Login Failed",
            // "Cancelled".
            val failureReason = when (cause) {
                AuthFailureReason.LcmRefreshToken -> "LCM Refresh Token"
                AuthFailureReason.GetUrl -> "Get Url"
                AuthFailureReason.PinVerificationFailed -> "Pin Verification Failed"
                AuthFailureReason.CancelledByUser -> "Cancelled"
            }
            buildEvent(EventType.Event, "Event Login", "Login Failed", loginType, failureReason)
        }
    }

    override fun fetchBanner(): EventRequest {
        return eventRequest(1) {
            buildEvent(EventType.Event, "My Profile", "Click to Redeem my Code", "Redeem my Code")
        }
    }

    override fun submitFeedback(screen: String, action: String, article: ArticleModel): EventRequest {
        // All three arguments pass unchanged into RemoveFavoriteEvent.
        return eventRequest(1, RemoveFavoriteEvent(screen, action, article))
    }

    override fun fetchSection(path: String): EventRequest {
        return eventRequest(1) {
            // path is appended as the last label after the help section labels.
            buildEvent(EventType.Event, "My Profile", "Click to help section", "Click to help section", path)
        }
    }

    override fun refreshToken(): EventRequest {
        return eventRequest(1) {
            buildEvent(EventType.Event, "Privacy Setting Page", "Click to Accept All", "Click to Accept All")
        }
    }

    override fun fetchSearch(query: String): EventRequest {
        // This is built directly with EventRequest rather than the builder, with the query as the
        // last label of a View.
        return EventRequest(buildEvent(EventType.View, "Category", "Category", "Category Detail", query), 1)
    }

    override fun fetchLocale(): EventRequest {
        return eventRequest(1) {
            buildEvent(EventType.View, "Search", "Search Result", "Search")
        }
    }

    override fun fetchTheme(): EventRequest {
        return eventRequest(1) {
            // This is a View with four fixed labels; fetchRegion has the same shape with the terms
            // label instead.
            buildEvent(EventType.View, "Service", "Privacy Policy", "Service Page", "Privacy Policy")
        }
    }

    override fun fetchRegion(): EventRequest {
        return eventRequest(1) {
            buildEvent(EventType.View, "Service", "Terms and Conditions", "Service Page", "Terms and Conditions")
        }
    }

    override fun shareArticle(articleModel: ArticleModel): EventRequest {
        // The article's title is the third label, and the article is then attached before
        // wrapping.
        val event = buildEvent(EventType.Event, "Game Details", "Click to Downloadable Game", articleModel.title)
        attachArticle(event, articleModel)
        return EventRequest(event, 1)
    }

    override fun setDataSaver(enabled: Boolean): EventRequest {
        return eventRequest(1) {
            // Dark mode state is sent as "ON" or "OFF" in the last slot.
            buildEvent(EventType.Event, "Home Page", "Dark Mode", "Click to Dark Mode", if (enabled) "ON" else "OFF")
        }
    }

    override fun fetchAds(): EventRequest {
        return eventRequest(1) {
            buildEvent(EventType.View, "Service Category", "Language Selector", "Settings", "Language Selection")
        }
    }

    override fun postComment(screen: String, action: String, article: ArticleModel): EventRequest {
        // screen, action and article are passed unchanged into AddFavoriteEvent.
        return eventRequest(1, AddFavoriteEvent(screen, action, article))
    }

    override fun rateArticle(action: String, article: ArticleModel): EventRequest {
        // Only action and article reach ShareClickEvent, and no screen value is supplied.
        return eventRequest(1, ShareClickEvent(action, article))
    }

    override fun fetchTag(tag: String?): EventRequest {
        // The labels match fetchByName; the nullable tag is the last label, wrapped directly with
        // 17.
        return EventRequest(
            buildEvent(EventType.View, "Purchase", "Subscription Error", "Purchase Subscription Failed", tag),
            17
        )
    }

    override fun fetchLatest(): EventRequest {
        return eventRequest(1) {
            buildEvent(EventType.Event, "App Update", "App Update Error", "appUpdate_download_Error")
        }
    }

    override fun loginWithMode(loginType: LoginMode): EventRequest {
        return eventRequest(1) {
            // The same shadowing as in reportAuthFailure applies here: ManualLogin gives "Manual
            // Login" as the last label.
            val loginType = when (loginType) {
                LoginMode.ManualLogin -> "Manual Login"
                LoginMode.AutoLogin -> "Auto Login"
            }
            buildEvent(EventType.Event, "Event Login", "Login Success", "Login Success", loginType)
        }
    }

    override fun searchArticles(rating: String, article: ArticleModel): EventRequest {
        // The rating string goes unchanged into SubmitRatingEvent together with the article.
        return eventRequest(1, SubmitRatingEvent(rating, article))
    }

    override fun downloadArticle(articleModel: ArticleModel): EventRequest {
        val eventType = EventType.Event
        // The event is built, attached and wrapped in the same order as removeArticle.
        val event = buildEvent(eventType, "Article Detail", "Open video in full screen", "Open video in full screen")
        attachArticle(event, articleModel)
        return EventRequest(event, 1)
    }

    override fun fetchTrending(): EventRequest {
        return eventRequest(1) {
            buildEvent(EventType.Event, "External Subscription", "View to External Subscription", "External Subscription")
        }
    }

    override fun fetchQueue(): EventRequest {
        return eventRequest(1) {
            buildEvent(EventType.Event, "Onboarding Page", "Click to Explore", "Click to Explore")
        }
    }

    override fun fetchById(id: Long?): EventRequest {
        return eventRequest(1) {
            // id?.toString() turns 42L into "42" and turns null into null, so a missing id leaves
            // the slot null rather than the text "null".
            buildEvent(EventType.Event, "Purchase", "Click Subs Cancellation", "Click Subs Cancellation", id?.toString())
        }
    }

    override fun fetchByName(name: String?): EventRequest {
        // The nullable name becomes the last label of a View event that carries 17.
        return EventRequest(
            buildEvent(EventType.View, "Purchase", "Subscription Error", "Purchase Subscription Failed", name),
            17
        )
    }

    override fun fetchByUrl(url: String): EventRequest {
        return eventRequest(1) {
            // The url string is passed as the last label of the error page View.
            buildEvent(EventType.View, "Error", "Error Page", "Error Page", url)
        }
    }

    override fun fetchCount(): EventRequest {
        return eventRequest(1) {
            buildEvent(EventType.Event, "Main Page", "Click to My Account", "Click to My Account")
        }
    }

    override fun fetchByKey(eventLanguage: String): EventRequest {
        return eventRequest(1) {
            // The chosen language string is passed through unchanged as the last label.
            buildEvent(EventType.Event, "Service Category", "Language Selector", "Set Language", eventLanguage)
        }
    }

    override fun fetchLanguages(): EventRequest {
        return eventRequest(1) {
            // This is a View with three fixed labels and takes no caller input.
            buildEvent(EventType.View, "Service", "Help", "Service Page")
        }
    }
}
