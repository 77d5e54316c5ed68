/*
 * Describes one tracked event with a non-empty category and action. params is copied into a new
 * HashMap, so later edits to the caller's map do not reach it. dispatchTime starts at 0 and is the
 * only non-final field.
 */
package analytics.core;

import java.util.HashMap;
import java.util.Map;

import common.Preconditions;

public final class TrackedEvent {
    public final String action;
    public final String category;
    public long dispatchTime;
    public final boolean nonInteraction;
    public final Map<String, String> params;

    public TrackedEvent(String category, String action, boolean nonInteraction, HashMap<String, String> params) {
        Preconditions.checkNotEmpty(category);
        Preconditions.checkNotEmpty(action);
        this.category = category;
        this.action = action;
        this.nonInteraction = nonInteraction;
        this.dispatchTime = 0;
        this.params = new HashMap<>(params);
    }
}
