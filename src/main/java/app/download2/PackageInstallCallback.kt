/*
 * Reports a package install outcome both to analytics and to the supplied callback. Success logs a
 * Success play event for the article and passes true, while cancellation or failure logs Cancel or
 * Failed and passes false.
 */
package app.download2

import analytics.AnalyticsApi.ResultStatus
import app.ui.support.SharedUtils
import catalog.model.ArticleModel
import installer.InstallError
import installer.InstallListener

/**
 * Callback to check when required packages are installed.
 */
class PackageInstallCallback(
    val callback: (isInstalled: Boolean) -> Unit,
    val article: ArticleModel
) :
    InstallListener {
    override fun onSuccess() {
        println("Package Installed Success")
        SharedUtils.logAnalyticsEvent(
            SharedUtils.getPublicationsProvider().playArticle(
                status = ResultStatus.Success,
                article = article
            )
        )
        // The analytics event is logged before the callback runs, so it is sent even if the
        // callback throws.
        callback(true)
    }

    override fun onCanceled() {
        println("Package Installed Canceled")
        SharedUtils.logAnalyticsEvent(
            SharedUtils.getPublicationsProvider().playArticle(
                status = ResultStatus.Cancel,
                article = article
            )
        )
        callback(false)
    }

    override fun onFailed(error: InstallError?) {
        // A null error prints as "null" here, because the safe call yields null inside the
        // template.
        println("Package Installed Failed  ${error?.name}")
        SharedUtils.logAnalyticsEvent(
            SharedUtils.getPublicationsProvider().playArticle(
                status = ResultStatus.Failed,
                article = article
            )
        )
        callback(false)
    }
}
