/*
 * Runnable that does one of two jobs chosen by kind. Kind 0 tells an analytics component's store
 * to dispatch its pending hits. Any other kind sets the default data-collection consent on a
 * consent target, logs how the new default compares with the old default and with the resulting
 * enabled state, then refreshes the target.
 */
package analytics.core;

import measurement.ConsentSettings;
import measurement.ConsentTarget;

public final class ConsentUpdateTask implements Runnable {
    public final int kind;
    public final Object target;
    public final boolean consent;

    public ConsentUpdateTask(int kind, Object target, boolean consent) {
        this.kind = kind;
        this.target = target;
        this.consent = consent;
    }

    @Override
    public final void run() {
        switch (kind) {
            case 0:
                ((AnalyticsComponent) target).store.dispatchPending();
                break;
            default:
                // The enabled state is captured before the default changes so the effect of the
                // change can be compared afterward.
                boolean wasEnabled = ((ConsentTarget) target).settings.isDataCollectionEnabled();
                ConsentSettings settings = ((ConsentTarget) target).settings;
                // A null default counts as false, so going from unset to false is logged as
                // already set.
                boolean oldDefault = settings.defaultConsent != null && settings.defaultConsent;
                ((ConsentTarget) target).settings.defaultConsent = consent;
                if (oldDefault == consent) {
                    ((ConsentTarget) target).settings.getLogger().info.log(consent, "Default data collection state already set to");
                }
                if (((ConsentTarget) target).settings.isDataCollectionEnabled() != wasEnabled) {
                    boolean isEnabled = ((ConsentTarget) target).settings.isDataCollectionEnabled();
                    ConsentSettings current = ((ConsentTarget) target).settings;
                    if (isEnabled != (current.defaultConsent != null && current.defaultConsent)) {
                        ((ConsentTarget) target).settings.getLogger().error.logWithValues(consent, wasEnabled, "Default data collection is different than actual status");
                    }
                } else {
                    ((ConsentTarget) target).settings.getLogger().error.logWithValues(consent, wasEnabled, "Default data collection is different than actual status");
                }
                ((ConsentTarget) target).refresh();
        }
    }
}
