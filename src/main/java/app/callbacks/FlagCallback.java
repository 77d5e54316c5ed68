/*
 * Serves as a listener event that announces video decoder initialization and also as a function
 * whose apply returns its argument after a cast. kind picks the listener type in invoke and the
 * payload type in apply.
 */
package app.callbacks;

/**
 * Video decoder initialization event and pass-through function, selected by {@link #kind}.
 */
public final class FlagCallback implements mediautil.ListenerSet.Event,
    playerutil.ListenerSet.Event, functions.Function {
  public final int kind;
  public final Object source;

  public FlagCallback(int kind, Object source) {
    this.kind = kind;
    this.source = source;
  }

  @Override
  public void invoke(Object listener) {
    // Kind 0 notifies an AppIntent; any other kind makes the same three calls, in the same order,
    // on an AnalyticsCallback.
    switch (kind) {
      case 0: { AppIntent callback = (AppIntent) listener;
        callback.onVideoDecoderInitialized(); ((AppIntent) listener).onVideoDecoderReady(); ((AppIntent) listener).onDecoderInitialized(); break; }
      default: { playeranalytics.AnalyticsCallback legacyCallback = (playeranalytics.AnalyticsCallback) listener;
        legacyCallback.onVideoDecoderInitialized(); ((playeranalytics.AnalyticsCallback) listener).onVideoDecoderReady(); ((playeranalytics.AnalyticsCallback) listener).onDecoderInitialized(); break; }
    }
  }

  public FlagCallback(Object source, String decoderName, long initializedTimestamp,
                      long initializationDuration, int kind) {
    this.kind = kind;
    this.source = source;
  }

  @Override
  public Object apply(Object o) {
    // Returns the given payload unchanged.
    switch (kind) {
      // The cast only checks the type; a payload of any other class throws ClassCastException.
      case 0: return (pipeline.Payload) o;
      default: return (legacypipeline.Payload) o;
    }
  }
}
