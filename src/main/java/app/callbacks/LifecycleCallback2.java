/*
 * Keeps no state; each invoke makes three AppIntent calls in a fixed order: audio decoder
 * initialized, then audio decoder ready, then the general decoder-initialized notice.
 */
package app.callbacks;

/** Reports an audio decoder initialization to the listener. */
public final class LifecycleCallback2 implements mediautil.ListenerSet.Event {

  @Override
  public final void invoke(Object listener) {
    ((AppIntent) listener).onAudioDecoderInitialized(); ((AppIntent) listener).onAudioDecoderReady(); ((AppIntent) listener).onDecoderInitialized();
  }

  public LifecycleCallback2(AppIntent.EventTime listener, java.lang.String groupUd, long fullDate, long below) {

  }
}
