package app.download2

import kotlinx.coroutines.flow.catch

/**
 * Purchases the article and handles any errors from the buy action.
 */
suspend fun download2(itemId:String,itemType:String,forceRefresh: Boolean){
    val appOpeningIntent = SharedAppGraph.userPermissionStorePlaySyncProvider
    val application = connector.application
    val viewConfiguration =
        connector.viewConfiguration
    val projectDetails = connector.projectDetails

    // Errors go to handleUserPermissionException with an empty callback; the empty collect runs
    // the purchase flow to completion.
    SharedAppGraph.createTransactionStore(application, projectDetails, viewConfiguration)
        .purchaseArticle(
            itemId = itemId , itemType = itemType,
            forceRefresh = forceRefresh)
        .catch { e ->
            handleUserPermissionException(e){
                // Do nothing
            }
        }.collect { }
}
