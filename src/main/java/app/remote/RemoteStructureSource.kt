/*
 * Declares suspending fetches of a remote structure by id, either plain or with a named template,
 * each with optional parameters.
 */
package app.remote

interface RemoteStructureSource {
    suspend fun fetchStructure(id: String, params: Map<String, Any?>?): RemoteStructure
    suspend fun fetchStructureWithTemplate(
        id: String,
        template: String,
        params: Map<String, Any?>?
    ): RemoteStructure
}
