package app.versionupdate

import app.versionupdate.VersionUpdateRepository
import app.download.VersionUpdate
import app.error.RepositoryException
import app.mapping.BidirectionalMapper
import errorutil.errorMessage
import app.versionupdate.remote.RemoteVersionUpdate
import app.versionupdate.remote.VersionUpdateSource
import kotlin.coroutines.cancellation.CancellationException

class DefaultVersionUpdateRepository(private val api: VersionUpdateSource, private val resultWrapper: BidirectionalMapper<RemoteVersionUpdate, VersionUpdate>) : VersionUpdateRepository {
    override suspend fun checkVersionUpdate(): VersionUpdate {
        // Any failure other than cancellation from the fetch or the mapping is printed, then rethrown as
        // RepositoryException with the original kept as cause.
        return try {
            val result = api.loadVersionUpdate()
            resultWrapper.toDomain(result)
        } catch(cancellation: CancellationException) {
            throw cancellation
        } catch(throwable: Throwable) {
            println(throwable)
            throw RepositoryException(errorMessage(throwable), throwable)
        }
    }
}
