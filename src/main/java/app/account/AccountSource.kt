package app.account

import app.domain.ArticleDto
import app.sync.SyncService
import device.domain.DeviceRepository
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.emitAll
import kotlinx.coroutines.flow.flow

/**
 * Loads one fragment (template) of a structure page by page (AppGraph.createAccountSource, used by
 * the paging source), after the same device check as [AccountSync].
 */
class AccountSource(
    private val sync: SyncService,
    private val authInterceptor: DeviceRepository?,
) {
    fun getStructure(path: String, template: String, params: Map<String, Any?>?): Flow<ArticleDto> = flow {
        checkDevice(authInterceptor)
        emitAll(sync.getStructure(path, template, params))
    }
}
