/*
 * Wraps an activity as a function that returns its owning Application on each call.
 */
package com.evtetra.mca

import android.app.Application

class ApplicationProvider(activity : MainActivity) : () -> Application {
    override fun invoke(): Application {
        return activity.application
    }

     val activity = activity
}
