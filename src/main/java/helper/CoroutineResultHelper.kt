package helper

import app.persistence.PersistenceStructure
import app.remote.RemoteStructure
import kotlinx.serialization.json.JsonObject

/**
 * Maps a structure as the backend sends it to the form that is stored: data and status that are
 * not JSON objects are left out.
 */
class CoroutineResultHelper {
    fun toPersistence(remote: RemoteStructure): PersistenceStructure = PersistenceStructure(
        id = remote.id,
        name = remote.name,
        template = remote.template,
        data = remote.data as? JsonObject,
        status = remote.status as? JsonObject,
        substructures = remote.substructures.map { toPersistence(it) },
    )
}
