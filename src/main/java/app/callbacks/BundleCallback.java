/*
 * Combines several callback interfaces in one class, and each entry point casts the captured first
 * and second to its own types. invoke uses kind to pick a listener notification. accept and
 * writeConfig pass captured objects on to a controller listener or callback. createTrackGroups
 * builds text track entries from captured selection parameters. Each method assumes first and
 * second were built with the types it casts to; any other type fails with ClassCastException only
 * when that method runs.
 */
package app.callbacks;

import android.os.RemoteException;

import session.ControllerImpl;
import session.PositionInfo;
import session.Session;
import session.SessionImpl;

/**
 * Callback whose behaviour is selected by {@link #kind}; {@link #first} and {@link #second} hold
 * the captured values.
 */
public final class BundleCallback implements mediautil.ListenerSet.Event, mediautil.Consumer,
    SessionImpl.ControllerCallbackTask, playerutil.ListenerSet.Event,
    trackselection.TrackSelector.TrackInfo.Factory {
  /**
   * Only invoke reads this; accept, writeConfig and createTrackGroups ignore it.
   */
  public final int kind;
  public final Object first;
  public final Object second;

  public BundleCallback(int kind, Object first, Object second) {
    this.kind = kind;
    this.first = first;
    this.second = second;
  }

  @Override
  public final void invoke(Object listener) {
    // Kinds 0 to 3 expect an AppIntent listener; any other value, including negatives, treats the
    // listener as an AnalyticsCallback.
    switch (kind) {
      case 0: ((AppIntent) listener).onDrmKeysRemoved(); break;
      case 1: ((AppIntent) listener).onAudioUnderrun(); break;
      case 2: ((AppIntent) listener).onVideoDisabled(); break;
      // Only this kind reads second, as DecoderCounters, and it reports onAudioEnabled before
      // onDecoderStateChanged.
      case 3: { decoder.DecoderCounters bundle2 = (decoder.DecoderCounters) second;
        AppIntent seniorsWarnCallback = (AppIntent) listener;
        seniorsWarnCallback.onAudioEnabled(bundle2); ((AppIntent) listener).onDecoderStateChanged(); break; }
      default: ((playeranalytics.AnalyticsCallback) listener).onVideoDisabled(); break;
    }
  }

  @Override
  public void accept(Object outBundle) {
    ControllerImpl  listener = (ControllerImpl) first;
    session.MediaController.Listener  innerOutBundle = (session.MediaController.Listener) outBundle;
    listener.getInstance();
    // The value from getInstance is dropped, and onConnected is called with no arguments.
    innerOutBundle.onConnected();
  }

  @Override
  public final void writeConfig(Session.ControllerCallback builder, int sizeHint) throws RemoteException {
    PositionInfo kicksIconBundle= (PositionInfo) first;
    PositionInfo innerKicksIconBundle= (PositionInfo) second;
    // sizeHint goes first in the call, followed by first and then second.
    builder.onPositionDiscontinuity(sizeHint, kicksIconBundle, innerKicksIconBundle);
  }


  @Override
  public final com.google.common.collect.p0_2 createTrackGroups(int trackType,
                                                               source.TrackGroup groups,
                                                               int[] supportTypes) {
    trackselection.TrackSelector.Parameters parameters = (trackselection.TrackSelector.Parameters) first;
    String getIconFactory = (String) second;
    com.google.common.collect.v_2.a_2<trackselection.TrackSelector.TextTrackInfo> iconFactory1800 =
        new com.google.common.collect.v_2.a_2<>();
    // Builds one TextTrackInfo for each index of groups, in order, using that index's supportTypes
    // entry, so supportTypes needs at least groups.length entries. An empty group adds none, and
    // the method returns what f yields after c has been called for each index.
    for (int i = 0; i < groups.length; i++) {
      iconFactory1800.c(new trackselection.TrackSelector.TextTrackInfo(trackType, groups, i,
          parameters, supportTypes[i], getIconFactory));
    }
    return iconFactory1800.f();
  }
}
