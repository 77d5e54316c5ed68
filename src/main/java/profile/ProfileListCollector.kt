/*
 * Forwards each emitted list's per-type counts to the session store as the plans count.
 */
package profile

import app.mapping.countByType
import kotlinx.coroutines.flow.FlowCollector

internal class ProfileListCollector<T>(
    private val store: ProfileStore
) : FlowCollector<List<T>> {
    override suspend fun emit(value: List<T>) {
        store.session.updatePlansCount(value.countByType())
    }
}
