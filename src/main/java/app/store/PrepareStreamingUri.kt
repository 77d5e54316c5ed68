/*
 * Resolves streaming data for one article and reports it as a view action.
 */
package app.store

import app.content.cases.StreamingUseCase
import app.di.AppDependencies
import app.di2.AppGraph
import kotlinx.coroutines.flow.catch
import kotlinx.coroutines.flow.collect
import kotlinx.coroutines.flow.flow

class PrepareStreamingUri(
    private val articleId: String,
    private val uri: String,
    private val onResult: (ViewAction) -> Unit,
) {

    /**
     * Builds the offline queue from the connector's api service, application and view
     * configuration. It runs StreamingUseCase once with articleId. onResult gets exactly one
     * action: MediaArticleReady with uri, or Default on failure.
     */
    suspend fun invoke(connector: AppDependencies): Unit {


        val projectDetails = connector.apiService
        val persistence = connector.application
        val platformAlarms = connector.viewConfiguration
        val application = AppGraph.createOfflineQueue(
            persistence,
            platformAlarms,
            projectDetails
        )
        val streamingUrlUseCase = StreamingUseCase(application)
        val stringAlarms = articleId

        val useCase = flow {
            emit(streamingUrlUseCase.invoke(stringAlarms))
        }.catch {
            // Any exception during resolution becomes ViewAction.Default. No error detail is
            // passed on.
            onResult(ViewAction.Default)

        }


        useCase.collect {
            onResult(ViewAction.MediaArticleReady(uri, it))
        }

    }
}
