/*
 * Sends an argument-free metadata notification to an AppIntent listener: kind 0 reports a media
 * metadata change, and any other value a playlist metadata change.
 */
package app.callbacks;

/** Listener event selected by {@link #kind}. */
public final class SimpleAdapter implements mediautil.ListenerSet.Event {
  public final int kind;

  public SimpleAdapter(AppIntent.EventTime listener, media.MediaMetadata delegate, int kind) {
    this.kind = kind;
  }

  @Override
  public final void invoke(Object listener) {
    // Only kind is stored, so neither branch can pass the metadata along.
    switch (kind) {
      case 0: ((AppIntent) listener).onMediaMetadataChanged(); break;
      default: ((AppIntent) listener).onPlaylistMetadataChanged(); break;
    }
  }
}
