/*
 * Passes a flow error to handleUserPermissionException with an empty callback.
 */
package com.evtetra.mca

import app.download2.handleUserPermissionException

internal suspend fun handleFlowError(error: Throwable) {
    handleUserPermissionException(error) {}
}
