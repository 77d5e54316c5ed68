/*
 * Sends an argument-free notice to an AppIntent listener, chosen by kind: 0 reports a surface size
 * change, and any other value reports dropped video frames.
 */
package app.callbacks;

/** Listener event selected by {@link #kind}. */
public final class TwoStateAdapter implements mediautil.ListenerSet.Event {
  public final int kind;

  public TwoStateAdapter(AppIntent.EventTime listener, int flag, int kind) {
    this.kind = kind;
  }

  @Override
  public final void invoke(Object listener) {
    switch (kind) {
      case 0: ((AppIntent) listener).onSurfaceSizeChanged(); break;
      default: ((AppIntent) listener).onDroppedVideoFrames(); break;
    }
  }
}
