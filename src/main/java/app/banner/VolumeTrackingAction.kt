/*
 * A callable that runs onComplete and then logs an analytics event labeled "<pageName> Page" with
 * eventLabel, plus "Unmute" at zero volume and "mute" otherwise. The volume is read only after
 * onComplete has run.
 */
package app.banner

import app.ui.support.SharedUtils
import com.google.android.exoplayer2.ExoPlayer

class VolumeTrackingAction(
    val onComplete: () -> Unit,
    val pageName: String,
    val eventLabel: String,
    val player: ExoPlayer ) : (() -> Unit) {
    override fun invoke() {
        onComplete();
        SharedUtils.logAnalyticsEvent(SharedUtils.getPublicationsProvider().updateArticle("$pageName Page", eventLabel, (if(player.volume == 0f) "Unmute" else "mute"), null))
    }
}
