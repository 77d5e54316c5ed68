/*
 * Joins listener dispatch, controller tasks and a fetch-completion continuation in one class. kind
 * picks the branch only in invoke, while the other methods read first and second with fixed types.
 * accept and run pass a ControllerImpl's state to a controller listener or a session binder.
 * onFetchComplete records the result of a remote config fetch as an integer status, plus the fetch
 * time on success.
 */
package app.callbacks;

import android.os.RemoteException;

import java.util.Date;

import session.ControllerImpl;

/**
 * Callback whose behaviour is selected by {@link #kind}; {@link #first} and {@link #second} hold
 * the captured values.
 */
public final class FetchStatusAdapter implements mediautil.ListenerSet.Event,
    ControllerImpl.RemoteSessionTask, mediautil.Consumer, playerutil.ListenerSet.Event,
    tasks.Continuation {
  public final int kind;
  public final Object first;
  public final Object second;

  public FetchStatusAdapter(int kind, Object first, Object second) {
    this.kind = kind;
    this.first = first;
    this.second = second;
  }


  @Override
  public final void invoke(Object listener) {
    // Kinds 3 and 4 have no case of their own, so like any value above 5 they fall to the default
    // AnalyticsCallback branch.
    switch (kind) {
      case 0: ((AppIntent) listener).onDrmSessionReleased(); break;
      case 1: ((AppIntent) listener).onDrmKeysRestored(); break;
      // Kind 2 reports the audio disable first, then the decoder state change.
      case 2: { AppIntent t = (AppIntent) listener;
        t.onAudioDisabled(); ((AppIntent) listener).onDecoderStateChanged(); break; }
      case 5: ((playeranalytics.AnalyticsCallback) listener).onDrmKeysLoaded(); break;
      default: ((playeranalytics.AnalyticsCallback) listener).onDrmSessionReleased(); break;
    }
  }

  @Override
  public void accept(Object o) {
    ControllerImpl listener = (ControllerImpl) first;
    session.MediaController.Listener listener1 = (session.MediaController.Listener) o;
    listener.getInstance();
    listener1.onDisconnected();
  }

  @Override
  public final void run(session.SessionBinder listenerStub, int newState) throws RemoteException {
    ControllerImpl listener = (ControllerImpl) first;
    media.MediaMetadata newSession = (media.MediaMetadata) second;
    // The metadata is sent in bundle form along with the controller's stub and the state number
    // the caller passed.
    listenerStub.setPlaylistMetadata(listener.controllerStub, newState, newSession.toBundle());
  }

  @Override
  public final Object onFetchComplete(tasks.Task task) {
    com.google.firebase.remoteconfig.internal.ConfigFetchHandler fetchError =
        (com.google.firebase.remoteconfig.internal.ConfigFetchHandler) first;
    Date initialTimeMillis = (Date) second;
    // Statuses written are -1 on success, 2 for a throttled fetch and 1 for any other exception; a
    // failed task whose exception is null writes nothing.
    if (task.isSuccessful()) {
      com.google.firebase.remoteconfig.internal.ConfigMetadataClient metadata = fetchError.g;
      // Each status write runs while synchronized on metadata.b.
      synchronized (metadata.b) {
        // The stored time comes from the Date captured at construction, not from when the task
        // finished.
        metadata.a.edit().putInt("last_fetch_status", -1)
            .putLong("last_fetch_time_in_millis", initialTimeMillis.getTime()).apply();
      }
    } else {
      Exception e = task.getException();
      if (e != null) {
        if (e instanceof remoteconfig.FetchThrottledException) {
          com.google.firebase.remoteconfig.internal.ConfigMetadataClient metadata = fetchError.g;
          synchronized (metadata.b) {
            metadata.a.edit().putInt("last_fetch_status", 2).apply();
          }
        } else {
          com.google.firebase.remoteconfig.internal.ConfigMetadataClient metadata = fetchError.g;
          synchronized (metadata.b) {
            metadata.a.edit().putInt("last_fetch_status", 1).apply();
          }
        }
      }
    }

    // The task itself is returned whatever the outcome, so the next step sees the original result
    // or failure.
    return task;
  }
}
