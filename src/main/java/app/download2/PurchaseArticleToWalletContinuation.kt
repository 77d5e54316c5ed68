/*
 * Builds a transaction store from the connector's application, view configuration and project
 * details, then runs it for one article.
 */
package app.download2

import app.di2.AppGraph
import app.structure.ConnectorHolder.Companion.connector
import kotlinx.coroutines.flow.catch

/**
 * Purchases the article and handles any errors from the buy action.
 */
suspend fun download2(itemId:String,itemType:String,forceRefresh: Boolean){
    val application = connector.application
    val viewConfiguration =
        connector.viewConfiguration
    val projectDetails = connector.projectDetails

    // Flow errors go to handleUserPermissionException with a no-op handler; the empty collect just
    // drives the flow to completion.
    AppGraph.createTransactionStore(application, viewConfiguration, projectDetails)
        .invoke(
            articleId = itemId, force = forceRefresh,
            contentType = itemType, extraInfo = null)
        .catch { e ->
            handleUserPermissionException(e){
                // Do nothing
            }
        }.collect { }
}
