/*
 * Finishes a user-data sync: it flushes any pending store action, reports the wallet as loaded,
 * clears the pending-download flag and marks fetching done.
 */
package app.store

import app.session.FetchStatus

class SyncUserDataComplete(private val store: AppStore, private val callback: (ViewAction) -> Unit) {
    suspend operator fun invoke(entitlements: List<Entitlement>, assets: List<AssetId>) {
        AppStore.flushPendingAction(store, callback)
        callback(ViewAction.WalletLoaded(store.pendingDownloadId))
        store.pendingDownloadId = false
        store.internalStore.setFetchStatus(FetchStatus.FETCHED)
    }
}
