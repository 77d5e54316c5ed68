package com.evtetra.mca

import android.app.NotificationManager
import android.content.Intent
import com.evtetra.mca.ProgramStart.queuedEvents
import com.evtetra.mca.ProgramStart.start
import com.evtetra.mca.ProgramStart.until
import evtetra.analytics.notification.MultiClientMessagingService
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.GraphicsMode

@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
class PushMessageTest {
    /** The messaging service hands a new token and a CleverTap push to CleverTap, its client: the token is queued, the push shown. */
    @Test
    fun aTokenAndAPushReachCleverTap() {
        val activity = start("Star Runner")
        // its client has made it and passed it the consent (Accept all): CleverTap drops what comes while opted out
        assertTrue(until(30) { queuedEvents(activity, "clevertap_TEST-STANDIN-0001", "profileEvents").any { "\"ct_optout\":false" in it } })
        val service = Robolectric.buildService(MultiClientMessagingService::class.java).create().get()
        service.handleIntent(Intent("com.google.firebase.messaging.NEW_TOKEN").putExtra("token", "standin-push-token-1"))
        assertTrue(until(30) { queuedEvents(activity, "clevertap_TEST-STANDIN-0001").any { "standin-push-token-1" in it } })
        val push = Intent("com.google.android.c2dm.intent.RECEIVE").putExtra("wzrk_pn", "true").putExtra("wzrk_acct_id", "TEST-STANDIN-0001")
            .putExtra("nt", "New game").putExtra("nm", "Star Runner 2 is out").putExtra("wzrk_id", "standin_1")
        service.handleIntent(push)
        val notifications = shadowOf(activity.getSystemService(NotificationManager::class.java))
        assertTrue(until(10) { notifications.allNotifications.any { shadowOf(it).contentText == "Star Runner 2 is out" } })
    }
}
