/*
 * Writes lifecycle events into a Compose boolean state: ON_RESUME sets it true, ON_PAUSE sets it
 * false, and every other event leaves it unchanged. Because both branches of the outer switch
 * perform the same writes, the kind passed to the constructor does not change the result.
 */
package gamedetails;

import androidx.compose.runtime.MutableState;
import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleEventObserver;
import androidx.lifecycle.LifecycleOwner;

public final class ScreenVisibilityObserver implements LifecycleEventObserver {

    @Override
    public final void onStateChanged(LifecycleOwner owner, Lifecycle.Event event) {
        // Both kinds track visibility the same way.
        switch (kind) {
            case 0:
                switch (event) {
                    case ON_RESUME:
                        isScreenVisible.setValue(Boolean.TRUE);
                        break;
                    case ON_PAUSE:
                        isScreenVisible.setValue(Boolean.FALSE);
                        break;
                    default:
                        break;
                }
                break;
            // Any kind other than 0, negative values included, takes this branch.
            default:
                switch (event) {
                    case ON_RESUME:
                        isScreenVisible.setValue(Boolean.TRUE);
                        break;
                    case ON_PAUSE:
                        isScreenVisible.setValue(Boolean.FALSE);
                        break;
                    default:
                        break;
                }
                break;
        }
    }

    /**
     * Keeps whatever value the caller gave it until the first resume or pause; ON_CREATE followed
     * by ON_START leaves it untouched.
     */
    public final MutableState isScreenVisible;
    /**
     * Only picks a branch of the outer switch, 0 for the first and any other value for the
     * default.
     */
    public final int kind;

    public ScreenVisibilityObserver(int i, MutableState mutablestate) {
        this.kind = i;
        this.isScreenVisible = mutablestate;
    }
}
