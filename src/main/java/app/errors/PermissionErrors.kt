package app.errors

import app.session.InternalStore
import presentation.BaseStore

/** BaseStore.handlePermissionException in the named form the account jobs call it: [effectScope] is the store's session. */
suspend fun handlePermissionException(
    throwable: Throwable,
    effectScope: InternalStore,
    onRetry: (() -> Unit)?,
    onFailed: () -> Unit
) = BaseStore.handlePermissionException(throwable, effectScope, onRetry, onFailed)
