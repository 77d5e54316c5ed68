/*
 * Turns a remote structure request into a flow of states. Each call builds an account from the
 * application and the shared API service.
 */
package app.structure

import android.app.Application
import app.di2.AppGraph
import app.download2.handleUserPermissionException
import app.markdown.AppContainer
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.catch
import kotlinx.coroutines.flow.flow

/**
 * Loads a structure and emits its loading state.
 */
class StructureConnector(private val applicationProvider: () -> Application) : StructureSource {

    override fun getStructure(url: String, params: Map<String, Any?>): Flow<StructureState> =
        flow {
            // Loading is sent before the account is built, so collectors always see it first.
            emit(StructureState.Loading)

            val container = AppContainer.connector
            val account = AppGraph.createAccountSync(
                persistence = applicationProvider(),
                projectDetails = container.getApiService()
            )

            // Each element from upstream is parsed into its own Success. An upstream error first
            // goes through the permission handler and then yields Failed, so the outer flow does
            // not end with that exception.
            account.getStructure(url, params)
                .catch { exc ->
                    handleUserPermissionException(exc) { }
                    // Failure is reported to the outer structure flow.
                    this@flow.emit(StructureState.Failed)
                }
                .collect { structElem ->
                    emit(StructureState.Success(structElem.parse()))
                }
        }
}
