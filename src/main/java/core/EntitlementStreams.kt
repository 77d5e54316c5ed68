package core

import androidx.compose.runtime.staticCompositionLocalOf
import kotlinx.coroutines.flow.Flow

/** The ids of the items the user holds, per kind of ownership, as they change. */
interface EntitlementStreams {
    fun purchasedIds(): Flow<List<String>>
    fun subscribedIds(): Flow<List<String>>
    fun rentedIds(): Flow<List<String>>
    fun walletIds(): Flow<List<String>>
    fun favouriteIds(): Flow<List<String>>
}

/** The user's entitlement streams; null where none are provided (each then counts as empty). */
val LocalEntitlementStreams = staticCompositionLocalOf<EntitlementStreams?> { null }
