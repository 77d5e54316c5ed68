/*
 * Routes device, video-size and analytics notifications by kind in invoke, and accept passes a
 * legacy controller's state change on to a controller listener.
 */
package app.callbacks;

import session.LegacyControllerImpl;

import media.VideoSize;

/**
 * Callback whose behaviour is selected by {@link #kind}; {@link #first} and {@link #second} hold
 * the captured values.
 */
public final class TrackCallback implements mediautil.ListenerSet.Event, mediautil.Consumer,
    playerutil.ListenerSet.Event {
  public final int kind;
  public final Object first;
  public final Object second;

  public TrackCallback(int kind, Object first, Object second) {
    this.kind = kind;
    this.first = first;
    this.second = second;
  }

  @Override
  public final void invoke(Object listener) {
    // Kinds 0 and 1 expect an AppIntent and read second as DeviceInfo or VideoSize. Kind 3 and
    // every other value use an AnalyticsCallback and ignore the captured values.
    switch (kind) {
      case 0: {
        media.DeviceInfo config = (media.DeviceInfo) second;
        ((AppIntent) listener).onDeviceInfoChanged(config); break; }
      case 1: { VideoSize conf = (VideoSize) second;
        AppIntent functionCallback = (AppIntent) listener;
        // The size object is reported first, then onVideoSizeReported follows with no arguments.
        functionCallback.onVideoSizeChanged(conf);
        int width = conf.width;
        ((AppIntent) listener).onVideoSizeReported(); break; }
      case 3: ((playeranalytics.AnalyticsCallback) listener).onDrmKeysRestored(); break;
      default: ((playeranalytics.AnalyticsCallback) listener).onPlaybackStateChanged(); break;
    }
  }

  @Override
  public void accept(Object o) {
    LegacyControllerImpl controller = (LegacyControllerImpl) first;
    LegacyControllerImpl.ControllerState update = (LegacyControllerImpl.ControllerState) second;
    ((session.MediaController.Listener) o).onStateChanged(controller.getInstance(), update.reason);
  }
}
