/*
 * Forwards one bound value. invoke reports an audio session id change to an AppIntent listener,
 * and writeConfig hands the bound object, cast to PlaybackParameters, to the callback's
 * onParametersChanged.
 */
package app.callbacks;

import android.os.RemoteException;

import session.Session;
import session.SessionImpl;

/** Listener event and controller callback sharing the bound value. */
public final class ConfigCallback implements mediautil.ListenerSet.Event,
    SessionImpl.ControllerCallbackTask {
  public final Object bound;

  public ConfigCallback(int kind, Object listener) {
    this.bound = listener;
  }

  @Override
  public final void invoke(Object listener) {
    ((AppIntent) listener).onAudioSessionIdChanged();
  }

  @Override
  public final void writeConfig(Session.ControllerCallback builder, int sizeHint) throws RemoteException {
    // The bound object must be a PlaybackParameters or the cast throws ClassCastException.
    builder.onParametersChanged((media.PlaybackParameters) bound);
  }
}
