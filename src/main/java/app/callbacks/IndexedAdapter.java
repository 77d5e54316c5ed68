/*
 * When invoked, sends one of three argument-free playback notifications to an AppIntent listener,
 * chosen by kind.
 */
package app.callbacks;

/** Listener event selected by {@link #kind}. */
public final class IndexedAdapter implements mediautil.ListenerSet.Event {
  public final int kind;

  public IndexedAdapter(AppIntent.EventTime listener, int kind) {
    this.kind = kind;
  }

  @Override
  public final void invoke(Object listener) {
    // 0 reports a playback state change and 1 a repeat mode change; any other value, including
    // negatives, reports a suppression reason change.
    switch (kind) {
      case 0: ((AppIntent) listener).onPlaybackStateChanged(); break;
      case 1: ((AppIntent) listener).onRepeatModeChanged(); break;
      default: ((AppIntent) listener).onPlaybackSuppressionReasonChanged(); break;
    }
  }
}
