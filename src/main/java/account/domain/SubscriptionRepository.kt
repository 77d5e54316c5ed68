/*
 * Suspending contract that takes an account profile in and hands back a nullable one.
 */
package account.domain

import app.userdata.UserDataProfile

interface SubscriptionRepository {
    suspend fun fetchAccount(account: UserDataProfile)

    suspend fun loadAccount(): UserDataProfile?
}
