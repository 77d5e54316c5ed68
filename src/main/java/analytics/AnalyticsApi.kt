/*
 * Declares one builder per named action, each turning its arguments into an EventRequest. The
 * nested enums give the cause, mode or outcome for the calls that take one. How arguments are
 * placed in the request is left to implementations.
 */
package analytics

import catalog.model.ArticleModel
import content.models.PurchaseOption
import tracking.EventRequest

/**
 * Every call returns an EventRequest rather than a result; the enums below are the argument types some
 * of these calls take.
 */
interface AnalyticsApi {
    /**
     * Cause passed to reportAuthFailure together with the LoginMode that was in use.
     */
    enum class AuthFailureReason {
        LcmRefreshToken,
        GetUrl,
        CancelledByUser,
        PinVerificationFailed
    }

    fun fetchAllArticles(): EventRequest
    fun fetchArticle(value: String): EventRequest
    fun fetchCategories(): EventRequest
    fun saveArticle(article: ArticleModel): EventRequest
    fun fetchPage(key: String): EventRequest
    fun fetchHome(): EventRequest
    fun fetchSettings(): EventRequest
    fun removeArticle(article: ArticleModel): EventRequest
    fun addArticle(article: ArticleModel): EventRequest
    fun fetchArticlesByIds(requiredValues: List<Long>): EventRequest
    /**
     * Both arguments are nullable, so implementations must build a request even when neither a
     * purchase option nor a value is known.
     */
    fun sendEvent(purchaseOption: PurchaseOption?, value: String?): EventRequest
    /**
     * Only category is required; action, label and the ArticleModel named comment may each be
     * null.
     */
    fun updateArticle(category: String, action: String?, label: String?, comment: ArticleModel?): EventRequest
    fun fetchProfile(): EventRequest
    fun changePassword(oldPassword: String, newPassword: String): EventRequest
    /**
     * Unlike logout below, this call carries a LogoutReason.
     */
    fun logoutWithReason(reason: LogoutReason): EventRequest
    fun fetchFavorites(): EventRequest
    fun fetchHistory(): EventRequest
    fun fetchWallet(): EventRequest
    fun setNotifications(enabled: Boolean): EventRequest
    fun fetchSubscriptions(): EventRequest
    fun fetchDownloads(): EventRequest
    fun signUp(name: String, email: String, password: String): EventRequest
    fun fetchByCode(code: String): EventRequest
    fun setAnalyticsOpen(open: Boolean): EventRequest
    fun fetchOffers(): EventRequest
    fun fetchPlans(): EventRequest
    fun addFavorite(article: ArticleModel): EventRequest
    fun pageClick(page: String): EventRequest
    fun removeFavorite(article: ArticleModel): EventRequest
    fun updateProfile(firstName: String, lastName: String, email: String, profile: ArticleModel): EventRequest
    fun logout(): EventRequest
    fun requestPasswordReset(email: String): EventRequest
    fun clearCache(): EventRequest
    fun resetSession(): EventRequest
    fun addToHistory(article: ArticleModel): EventRequest
    fun fetchByToken(token: String): EventRequest
    fun fetchConfig(): EventRequest
    fun fetchNotifications(): EventRequest
    fun fetchUser(): EventRequest
    /**
     * currentPassword is required, but newEmail may be null.
     */
    fun changeEmail(currentPassword: String, newEmail: String?): EventRequest
    fun fetchRecommendations(): EventRequest
    fun removeFromHistory(article: ArticleModel): EventRequest
    /**
     * Pairs the article with a ResultStatus of Success, Failed or Cancel.
     */
    fun playArticle(status: ResultStatus, article: ArticleModel): EventRequest
    fun fetchStream(id: String): EventRequest
    /**
     * submitReview allows a null body, whereas submitFeedback below requires one.
     */
    fun submitReview(title: String, body: String?, article: ArticleModel): EventRequest
    fun reportAuthFailure(mode: LoginMode, reason: AuthFailureReason): EventRequest
    fun fetchBanner(): EventRequest
    fun submitFeedback(title: String, body: String, article: ArticleModel): EventRequest
    fun fetchSection(id: String): EventRequest
    fun refreshToken(): EventRequest
    fun fetchSearch(query: String): EventRequest
    fun fetchLocale(): EventRequest
    fun fetchTheme(): EventRequest
    fun fetchRegion(): EventRequest
    fun shareArticle(article: ArticleModel): EventRequest
    fun setDataSaver(enabled: Boolean): EventRequest
    fun fetchAds(): EventRequest
    fun postComment(text: String, tag: String, article: ArticleModel): EventRequest
    fun rateArticle(rating: String, article: ArticleModel): EventRequest
    /**
     * tag may be null, as may the id of fetchById and the name of fetchByName below.
     */
    fun fetchTag(tag: String?): EventRequest
    fun fetchLatest(): EventRequest
    fun loginWithMode(mode: LoginMode): EventRequest
    /**
     * articleID is typed as a whole ArticleModel, not as an id value.
     */
    fun searchArticles(query: String, articleID: ArticleModel): EventRequest
    fun downloadArticle(article: ArticleModel): EventRequest
    fun fetchTrending(): EventRequest
    fun fetchQueue(): EventRequest
    fun fetchById(id: Long?): EventRequest
    fun fetchByName(name: String?): EventRequest
    fun fetchByUrl(url: String): EventRequest
    fun fetchCount(): EventRequest
    fun fetchByKey(key: String): EventRequest
    fun fetchLanguages(): EventRequest

    /**
     * Used by both reportAuthFailure and loginWithMode to separate ManualLogin from AutoLogin.
     */
    enum class LoginMode {
        ManualLogin,
        AutoLogin
    }

    /**
     * Argument of logoutWithReason only.
     */
    enum class LogoutReason {
        SessionExpired,
        CannotRefreshToken,
        ByUser
    }

    /**
     * Outcome passed to playArticle.
     */
    enum class ResultStatus {
        Success,
        Failed,
        Cancel
    }
}
