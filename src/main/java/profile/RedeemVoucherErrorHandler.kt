package profile

import presentation.BaseStore

// Passes a failure of the voucher redemption flow to the shared error handling; nothing extra runs afterwards
internal suspend fun RedeemVoucherErrorHandler(capturedError: Throwable, store: ProfileStore) {
    // The empty publisher means no profile state is published from this path.
    BaseStore.handlePermissionException(capturedError, store.session, null, onOtherError = {})
}
