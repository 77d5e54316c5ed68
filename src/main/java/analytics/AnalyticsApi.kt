package analytics

import catalog.model.ArticleModel
import content.models.PurchaseOption
import gu.ApiCall

/**
 * Every call returns an ApiCall rather than a result; the enums below are the argument types some
 * of these calls take.
 */
interface AnalyticsApi {
    /**
     * Passed to reportAuthFailure, alongside a LoginMode, to say why authentication failed.
     */
    enum class AuthFailureReason {
        LcmRefreshToken,
        GetUrl,
        CancelledByUser,
        PinVerificationFailed
    }

    fun fetchAllArticles(): ApiCall
    fun fetchArticle(value: String): ApiCall
    fun fetchCategories(): ApiCall
    fun saveArticle(article: ArticleModel): ApiCall
    fun fetchPage(key: String): ApiCall
    fun fetchHome(): ApiCall
    fun fetchSettings(): ApiCall
    fun removeArticle(article: ArticleModel): ApiCall
    fun addArticle(article: ArticleModel): ApiCall
    fun fetchArticlesByIds(requiredValues: List<Long>): ApiCall
    fun sendEvent(purchaseOption: PurchaseOption, value: String): ApiCall
    fun updateArticle(category: String, action: String, label: String, comment: ArticleModel): ApiCall
    fun fetchProfile(): ApiCall
    fun changePassword(oldPassword: String, newPassword: String): ApiCall
    fun logoutWithReason(reason: LogoutReason): ApiCall
    fun fetchFavorites(): ApiCall
    fun fetchHistory(): ApiCall
    fun fetchWallet(): ApiCall
    fun setNotifications(enabled: Boolean): ApiCall
    fun fetchSubscriptions(): ApiCall
    fun fetchDownloads(): ApiCall
    fun signUp(name: String, email: String, password: String): ApiCall
    fun fetchByCode(code: String): ApiCall
    fun setAnalyticsOpen(open: Boolean): ApiCall
    fun fetchOffers(): ApiCall
    fun fetchPlans(): ApiCall
    fun addFavorite(article: ArticleModel): ApiCall
    fun removeFavoriteById(id: String): ApiCall
    fun removeFavorite(article: ArticleModel): ApiCall
    fun updateProfile(firstName: String, lastName: String, email: String, profile: ArticleModel): ApiCall
    fun logout(): ApiCall
    fun requestPasswordReset(email: String): ApiCall
    fun clearCache(): ApiCall
    fun resetSession(): ApiCall
    fun addToHistory(article: ArticleModel): ApiCall
    fun fetchByToken(token: String): ApiCall
    fun fetchConfig(): ApiCall
    fun fetchNotifications(): ApiCall
    fun fetchUser(): ApiCall
    fun changeEmail(currentPassword: String, newEmail: String): ApiCall
    fun fetchRecommendations(): ApiCall
    fun removeFromHistory(article: ArticleModel): ApiCall
    fun playArticle(status: ResultStatus, article: ArticleModel): ApiCall
    fun fetchStream(id: String): ApiCall
    fun submitReview(title: String, body: String, article: ArticleModel): ApiCall
    /**
     * Takes both how the login was started and why it failed.
     */
    fun reportAuthFailure(mode: LoginMode, reason: AuthFailureReason): ApiCall
    fun fetchBanner(): ApiCall
    fun submitFeedback(title: String, body: String, article: ArticleModel): ApiCall
    fun fetchSection(id: String): ApiCall
    fun refreshToken(): ApiCall
    fun fetchSearch(query: String): ApiCall
    fun fetchLocale(): ApiCall
    fun fetchTheme(): ApiCall
    fun fetchRegion(): ApiCall
    fun shareArticle(article: ArticleModel): ApiCall
    fun setDataSaver(enabled: Boolean): ApiCall
    fun fetchAds(): ApiCall
    fun postComment(text: String, tag: String, article: ArticleModel): ApiCall
    fun rateArticle(rating: String, article: ArticleModel): ApiCall
    fun fetchTag(tag: String): ApiCall
    fun fetchLatest(): ApiCall
    fun loginWithMode(mode: LoginMode): ApiCall
    fun searchArticles(query: String, articleID: ArticleModel): ApiCall
    fun downloadArticle(article: ArticleModel): ApiCall
    fun fetchTrending(): ApiCall
    fun fetchQueue(): ApiCall
    /**
     * The id is nullable, unlike the String and List ids that the other calls take.
     */
    fun fetchById(id: Long?): ApiCall
    fun fetchByName(name: String): ApiCall
    fun fetchByUrl(url: String): ApiCall
    fun fetchCount(): ApiCall
    fun fetchByKey(key: String): ApiCall
    fun fetchLanguages(): ApiCall

    /**
     * Tells a user-started login from an automatic one; used by loginWithMode and
     * reportAuthFailure.
     */
    enum class LoginMode {
        ManualLogin,
        AutoLogin
    }

    /**
     * Passed to logoutWithReason, so session expiry, a failed refresh and a user request can be
     * told apart.
     */
    enum class LogoutReason {
        SessionExpired,
        CannotRefreshToken,
        ByUser
    }

    /**
     * The outcome passed to playArticle with the played article.
     */
    enum class ResultStatus {
        Success,
        Failed,
        Cancel
    }
}
