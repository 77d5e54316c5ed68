/*
 * A no-argument callback that finishes the held Activity when invoked.
 */
package app.screens

import android.app.Activity

private class FinishActivityAction(private val activity: Activity) : () -> Unit {
    override fun invoke() {
        activity.finish()
    }
}
