/*
 * Mirrors the player controller's visibility into Compose state: the state becomes true when the
 * controller is gone and false for any other visibility value.
 */
package gamedetails;

import androidx.compose.runtime.MutableState;

public final class ControllerVisibilityListener implements com.google.android.exoplayer2.ui.StyledPlayerView.ControllerVisibilityListener {

    @Override
    public final void onVisibilityChanged(int visibility) {
        // 8 is View.GONE
        controllerVisible.setValue(visibility == 8);
    }

    public final MutableState controllerVisible;

    public ControllerVisibilityListener(MutableState mutablestate) {
        this.controllerVisible = mutablestate;
    }
}
