/*
 * Stores each emitted profile in the session store and then emits ShowSuccess, once per profile
 * collected.
 */
package app.auth5

import app.userdata.UserDataProfile
import kotlinx.coroutines.flow.FlowCollector

class ProfileCollector(
    private val store: AuthStore,
    private val onEffect: (AuthEffect) -> Unit
) : FlowCollector<UserDataProfile> {
    override suspend fun emit(value: UserDataProfile) {
        store.internalStore.setUserProfileData(value)
        onEffect(AuthEffect.ShowSuccess)
    }
}
