package app.download2

import kotlin.jvm.internal.Lambda

/** Fallback passed to [handleUserPermissionException]; does nothing. */
internal object WalletItemStatusErrorFallback : Lambda<Unit>(0), () -> Unit {
    override fun invoke() {}
}
