package account.domain

import app.userdata.UserDataProfile

/**
 * Gives the profile and subscription data the account screens show.
 */
interface SubscriptionRepository {
    fun fetchAccount(
        account: UserDataProfile?,
        userSubscriptions: UserSubscriptions
    ): Any?

    suspend fun loadAccount(): UserDataProfile?
}
