/*
 * Implements listener events, two track-info factories, a controller task and a session task in
 * one class, with kind choosing branches in invoke and run. Both factories apply one rule to
 * different format types. A first pass finds the smallest pixel count among formats that nearly
 * fill the viewport-fitted size. A second pass builds one VideoTrackInfo per format and marks
 * whether it stays within that bound. startPrefetch ignores kind, first and second and links a new
 * future from the library session to a follow-up runnable.
 */
package app.callbacks;

import android.graphics.Point;
import android.os.RemoteException;

import java.util.List;

import session.CompatSession;
import session.ControllerImpl;
import session.LegacyControllerImpl;
import session.LibrarySessionImpl;
import session.PlayerInfo;
import session.Session;
import session.SessionDispatcher;
import session.SessionExecutor;
import session.SessionImpl;

/**
 * Callback whose behaviour is selected by {@link #kind}; {@link #first} and {@link #second} hold
 * the captured values.
 */
public final class MultiAdapter implements mediautil.ListenerSet.Event,
    mediaselection.MediaTrackSelector.TrackInfo.Factory, ControllerImpl.RemoteSessionTask,
    SessionDispatcher.SessionTask, playerutil.ListenerSet.Event,
    trackselection.TrackSelector.TrackInfo.Factory {
  /**
   * Read by invoke and run; the factories and startPrefetch never look at it.
   */
  public final int kind;
  public final Object first;
  public final Object second;

  public MultiAdapter(int kind, Object first, Object second) {
    this.kind = kind;
    this.first = first;
    this.second = second;
  }

  @Override
  public final void invoke(Object listener) {
    // Kinds 0 to 3, 7 and 8 expect an AppIntent or Player.Listener. Kind 10 and every unlisted
    // value, such as 4, 5, 6 or 9, treat the listener as an AnalyticsCallback; 10 reports a
    // release and the rest report a seek start.
    switch (kind) {
      case 0: ((AppIntent) listener).onPlayerReleased(); break;
      case 1: ((AppIntent) listener).onSeekStarted(); break;
      case 2: ((AppIntent) listener).onRenderedFirstFrame(); break;
      case 3: ((AppIntent) listener).onDrmKeysLoaded(); break;
      case 7: {
        media.Tracks output = (media.Tracks) first;
        PlayerInfo timeline = (PlayerInfo) second;
        ((media.Player.Listener) listener).onTracksUpdated(timeline.windowIndex, output);
        break;
      }
      case 8: {
        LegacyControllerImpl.ControllerState tracker = (LegacyControllerImpl.ControllerState) first;
        Integer windowIndex = (Integer) second;
        media.Player.Listener typedListener = (media.Player.Listener) listener;
        // Here the roles swap: tracks come from the controller state's info, and the window index
        // is the Integer in second, unboxed for the call, so a null second throws
        // NullPointerException.
        media.Tracks tracks = tracker.info.getTracks();
        typedListener.onTracksUpdated(windowIndex, tracks);
        break;
      }
      case 10: ((playeranalytics.AnalyticsCallback) listener).onPlayerReleased(); break;
      default: ((playeranalytics.AnalyticsCallback) listener).onSeekStarted(); break;
    }
  }

  @Override
  public final com.google.common.collect.p0_2 createTrackGroups(int trackType,
                                                               source.TrackGroup groups,
                                                               int[] supportTypes) {
    trackselection.TrackSelector.Parameters definition =
        (trackselection.TrackSelector.Parameters) first;
    // second must be an int array indexed by track type, and trackType must be within its bounds.
    int rendererIndex = ((int[]) second)[trackType];
    // Integer.MAX_VALUE means no format qualified. It stays that way when either viewport side is
    // unbounded, and then the second pass allows every track.
    int minPixelsToExcessVideoTracks = Integer.MAX_VALUE;
    int maxVideoWidth = definition.viewportWidth;
    int maxVideoHeight = definition.viewportHeight;
    boolean exceedVideoConstraintsIfNecessary = definition.viewportOrientationMayChange;
    if (maxVideoWidth != Integer.MAX_VALUE && maxVideoHeight != Integer.MAX_VALUE) {
      // Smallest pixel count among the formats that cover at least 98% of the size fitting the
      // viewport.
      for (int i = 0; i < groups.length; i++) {
        com.google.android.exoplayer2.Format format = groups.formats[i];
        // Formats with zero, negative or unknown sides are skipped in this pass.
        if (format.width > 0 && format.height > 0) {
          // When the orientation may change and the format's landscape or portrait shape differs
          // from the viewport's, the bounds are swapped. For example, a 1080x1920 viewport with a
          // 1920x1080 format gives bounds of 1920 by 1080.
          boolean maxDimensionsSwapped =
            exceedVideoConstraintsIfNecessary && (format.width > format.height) != (maxVideoWidth > maxVideoHeight);
          int possibleMaxWidth = maxDimensionsSwapped ? maxVideoHeight : maxVideoWidth;
          int possibleMaxHeight = maxDimensionsSwapped ? maxVideoWidth : maxVideoHeight;
          int widthCeilDivPossibleMaxHeight = format.width * possibleMaxHeight;
          int heightCeilDivPossibleMaxWidth = format.height * possibleMaxWidth;

          // Fits the format inside the bounds at its own aspect ratio, rounding the derived side
          // up; comparing width times max height with height times max width shows which side
          // limits. For 1280x720 in 1920x1080 both products are 1,382,400, so the size is 1920 by
          // ceil(1,382,400/1280) = 1080.
          Point maxSize = widthCeilDivPossibleMaxHeight >= heightCeilDivPossibleMaxWidth ?
            new Point(possibleMaxWidth, (heightCeilDivPossibleMaxWidth + format.width - 1) / format.width) :
            new Point((widthCeilDivPossibleMaxHeight + format.height - 1) / format.height, possibleMaxHeight);
          int pixelCount = format.width * format.height;
          // A format qualifies only if each side reaches 98% of the fitted size, truncated. With
          // 1920x1080 the thresholds are 1881 and 1058, so 1280x720 fails and 1920x1080 passes,
          // setting the minimum to 2,073,600.
          if (format.width >= (int) (maxSize.x * 0.98f)
            && format.height >= (int) (maxSize.y * 0.98f)
            && pixelCount < minPixelsToExcessVideoTracks) {
            minPixelsToExcessVideoTracks = pixelCount;
          }
        }
      }
    }

    com.google.common.collect.v_2.a_2<trackselection.TrackSelector.VideoTrackInfo> trackGroups =
        new com.google.common.collect.v_2.a_2<>();
    for (int i = 0; i < groups.length; i++) {
      com.google.android.exoplayer2.Format format1 = groups.formats[i];
      int pixelCount1 = (format1.width != -1 && format1.height != -1) ? (format1.width * format1.height)
          : -1;
      // With a minimum of 2,073,600, a 3840x2160 track (8,294,400 pixels) is marked not allowed
      // and a 1280x720 one allowed. A track of unknown size (-1) is allowed only when no minimum
      // was found.
      boolean isExcessVideoTrackAllowed = minPixelsToExcessVideoTracks == Integer.MAX_VALUE
          || pixelCount1 != -1 && pixelCount1 <= minPixelsToExcessVideoTracks;
      // supportTypes needs at least one entry per format in the group.
      int supportType = supportTypes[i];
      trackGroups.c(new trackselection.TrackSelector.VideoTrackInfo(trackType, groups, i, definition,
          supportType, rendererIndex, isExcessVideoTrackAllowed));
    }
    // Entries keep the group's format order, one per index, passed to c before f is returned.
    return trackGroups.f();
  }

  @Override
  public final com.google.common.collect.p0_2 createMediaTrackGroups(int trackType,
                                                                    media.MediaTrackGroup groups,
                                                                    int[] supportTypes) {
    // Same computation as createTrackGroups, applied to MediaFormat entries and yielding
    // MediaTrackSelector VideoTrackInfo objects, so the two must change together to keep both
    // selectors consistent.
    mediaselection.MediaTrackSelector.Parameters definition =
        (mediaselection.MediaTrackSelector.Parameters) first;
    int rendererIndex = ((int[]) second)[trackType];
    int minPixelsToExcessVideoTracks = Integer.MAX_VALUE;
    int maxVideoWidth = definition.viewportWidth;
    int maxVideoHeight = definition.viewportHeight;
    boolean exceedVideoConstraintsIfNecessary = definition.viewportOrientationMayChange;
    // The same 98% threshold and swap rule apply here; see the worked numbers in
    // createTrackGroups.
    if (maxVideoWidth != Integer.MAX_VALUE && maxVideoHeight != Integer.MAX_VALUE) {
      // Smallest pixel count among the formats that cover at least 98% of the size fitting the
      // viewport.
      for (int i = 0; i < groups.length; i++) {
        media.MediaFormat format = groups.formats[i];
        if (format.width > 0 && format.height > 0) {
          boolean maxDimensionsSwapped =
            exceedVideoConstraintsIfNecessary && (format.width > format.height) != (maxVideoWidth > maxVideoHeight);
          int possibleMaxWidth = maxDimensionsSwapped ? maxVideoHeight : maxVideoWidth;
          int possibleMaxHeight = maxDimensionsSwapped ? maxVideoWidth : maxVideoHeight;
          int widthCeilDivPossibleMaxHeight = format.width * possibleMaxHeight;
          int heightCeilDivPossibleMaxWidth = format.height * possibleMaxWidth;

          Point maxSize = widthCeilDivPossibleMaxHeight >= heightCeilDivPossibleMaxWidth ?
            new Point(possibleMaxWidth, (heightCeilDivPossibleMaxWidth + format.width - 1) / format.width) :
            new Point((widthCeilDivPossibleMaxHeight + format.height - 1) / format.height, possibleMaxHeight);
          int pixelCount = format.width * format.height;
          if (format.width >= (int) (maxSize.x * 0.98f)
            && format.height >= (int) (maxSize.y * 0.98f)
            && pixelCount < minPixelsToExcessVideoTracks) {
            minPixelsToExcessVideoTracks = pixelCount;
          }
        }
      }
    }

    com.google.common.collect.v_2.a_2<mediaselection.MediaTrackSelector.VideoTrackInfo> trackGroups =
        new com.google.common.collect.v_2.a_2<>();
    for (int i = 0; i < groups.length; i++) {
      media.MediaFormat format1 = groups.formats[i];
      int pixelCount1 = (format1.width != -1 && format1.height != -1) ? (format1.width * format1.height)
          : -1;
      boolean isExcessVideoTrackAllowed = minPixelsToExcessVideoTracks == Integer.MAX_VALUE
          || pixelCount1 != -1 && pixelCount1 <= minPixelsToExcessVideoTracks;
      int supportType = supportTypes[i];
      trackGroups.c(new mediaselection.MediaTrackSelector.VideoTrackInfo(trackType, groups, i,
          definition, supportType, rendererIndex, isExcessVideoTrackAllowed));
    }
    return trackGroups.f();
  }

  @Override
  public final void run(session.SessionBinder listenerStub, int newState) throws RemoteException {
    // Kind 5 sends the captured list as a BundleList of bundles, and any other kind sends the
    // captured TrackSelectionParameters as a bundle. Both pass the controller's stub and the
    // caller's number on unchanged.
    switch (kind) {
      case 5: {
        ControllerImpl listener = (ControllerImpl) first;
        List t = (List) second;
        listenerStub.setMediaItems(listener.controllerStub, newState, new media.BundleList(
          mediautil.BundleUtil.toBundleList(t)));
        break;
      }
      default: {
        ControllerImpl listener = (ControllerImpl) first;
        media.TrackSelectionParameters newSession = (media.TrackSelectionParameters) second;
        listenerStub.setTrackSelectionParameters(listener.controllerStub, newState,
          newSession.toBundle());
        break;
      }
    }
  }

  @Override
  public final Object startPrefetch(SessionImpl task, Session.ControllerInfo controller,
                                    int number) {
    LibrarySessionImpl sessionPrepareBeforeStartTask = (LibrarySessionImpl) task;
    // The future comes from the session's callback handler. The runnable built with index 6 is
    // attached as its listener and runs on a SessionExecutor bound to the same session, and that
    // same future is returned.
    concurrent.SettableResult durationFuture =
      sessionPrepareBeforeStartTask.callbackHandler.createFuture();
    durationFuture.addListener(
      new runners.IndexedRunnable(6, sessionPrepareBeforeStartTask, durationFuture),
      new SessionExecutor(sessionPrepareBeforeStartTask));
    return durationFuture;
  }

  /**
   * Sets kind to 9 and stores the string as second and the compat callback as first, the reverse
   * of the argument order.
   */
  public MultiAdapter(String second, CompatSession.Callback first) {
    this.kind = 9;
    this.second = second;
    this.first = first;
  }
}
