package project

/**
 * The project's identity and the base URL of each host it talks to, in the order MainApplication
 * passes them: tenant key, version code, backend, "police" API, gateway, payment gateway, stage
 * flag, package name, OS version and default language.
 *
 * Host of each service (from the paths it calls):
 * - backend ([baseUrl], also read as [projectId]): structures, content details, ratings, favourites,
 *   subscriptions, user data, translations, device id and device limitation, newsletter;
 * - "police" API ([id]): security tokens and OTP sign-in (SecurityService);
 * - gateway ([walletBaseUrl], also read as [projectKey] and [versionUpdateBaseUrl]): content
 *   delivery URLs, the user's wallet, the app version check;
 * - payment gateway ([mssProjectId]): MSS subscription flow.
 */
data class ProjectDetails(
    val tenantId: String,
    val version: String,
    val baseUrl: String,
    val id: String,
    val walletBaseUrl: String,
    val mssProjectId: String,
    val omitCache: Boolean,
    val identifier: String,
    val osVersion: String,
    val defaultLanguage: String,
) {
    val projectId: String get() = baseUrl
    val projectKey: String get() = walletBaseUrl
    val versionUpdateBaseUrl: String get() = walletBaseUrl
    val versionName: String get() = version
}
