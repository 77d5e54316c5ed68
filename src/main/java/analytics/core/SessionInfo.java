/*
 * A plain holder for a session's fixed start and end times, plus mutable client, tracking, screen
 * and custom-parameter fields that are assigned after construction.
 */
package analytics.core;

import java.util.Map;

public final class SessionInfo {
    public String clientId;
    public final long endTime;
    public Map<String, String> customParams;
    public String screenName;
    public final long startTime;
    public String trackingId;

    public SessionInfo(long startTime, long endTime) {
        this.startTime = startTime;
        this.endTime = endTime;
    }
}
