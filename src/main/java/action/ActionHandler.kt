/*
 * Contract for a suspending handler that applies an UpdateUserDataRequest.
 */
package action

import app.userdata.UpdateUserDataRequest

interface ActionHandler {
    suspend fun handle(request: UpdateUserDataRequest)
}
