/*
 * Wraps an optional LogSessionId in a LogSessionIdHolder. The no-argument constructor stores a
 * null holder and passes whether q4.e0_2.a is below 31 to q4.a_2.e; the other constructors wrap
 * the id they are given. LogSessionId is a platform class available from API level 31.
 */
package app.callbacks;

import android.media.metrics.LogSessionId;

public final class PlayerIdHolder {
    public final LogSessionIdHolder playerId;

    public static final class LogSessionIdHolder {
        public static final int UNSET;

        public final LogSessionId logSessionId;

        static {
            UNSET = 0;
            LogSessionId none = LogSessionId.LOG_SESSION_ID_NONE;
        }

        public LogSessionIdHolder(LogSessionId logSessionId) {
            this.logSessionId = logSessionId;
        }
    }

    static {
        if (q4.e0_2.a < 31) {
            new PlayerIdHolder();
        } else {
            int unset = LogSessionIdHolder.UNSET;
        }
    }

    public PlayerIdHolder() {
        this((LogSessionIdHolder) null);
        q4.a_2.e(q4.e0_2.a < 31);
    }

    public PlayerIdHolder(LogSessionId logSessionId) {
        this(new LogSessionIdHolder(logSessionId));
    }

    public PlayerIdHolder(LogSessionIdHolder logSessionIdHolder) {
        this.playerId = logSessionIdHolder;
    }
}
