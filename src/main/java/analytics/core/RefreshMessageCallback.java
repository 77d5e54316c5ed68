/*
 * Handles Handler messages: when what is 1 and obj equals the refresh token, it stops the owner's
 * timer and, if the timer is no longer running, calls scheduleRefresh with 1800000.
 */
package analytics.core;

import android.os.Handler;
import android.os.Message;

public final class RefreshMessageCallback implements Handler.Callback {
    public final RefreshHost owner;

    public RefreshMessageCallback(RefreshHost owner) {
        this.owner = owner;
    }

    @Override
    public final boolean handleMessage(Message message) {
        if (1 == message.what && RefreshTokens.REFRESH_TOKEN.equals(message.obj)) {
            this.owner.timer.stopTimer();
            if (!this.owner.timer.isTimerRunning()) {
                this.owner.scheduleRefresh(1800000);
            }
        }
        // Returning true marks every message as handled, matched or not.
        return true;
    }
}
