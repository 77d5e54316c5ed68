/*
 * Runs one of two jobs chosen by kind and casts the untyped owner, input and callback fields to
 * suit that job. Kind 0 reads a named saved resource file through a ResourceStore and reports
 * either the parsed document or a failure to a ResourceCallback. Any other kind may rename an
 * Event, then hands it with an EventCallback to the EventDispatcher's host. Callers must pass
 * objects of the types the chosen branch expects, or the casts throw ClassCastException.
 */
package analytics.core;

import app.markdown.Log2;
import measurement.Event;
import measurement.EventCallback;
import measurement.EventDispatcher;
import measurement.EventParams;

import java.io.FileInputStream;
import java.io.FileNotFoundException;

/**
 * Runs one of two tasks chosen by {@code kind}: loading a saved resource from disk,
 * or dispatching an event.
 */
public final class DispatchTask implements Runnable {

  public final int kind;
  public final Object owner;
  public final Object input;
  public final Object callback;

  public DispatchTask(int kind, Object owner, Object input, Object callback) {
    this.kind = kind;
    this.owner = owner;
    this.input = input;
    this.callback = callback;
  }

  @Override
  public final void run() {
    switch (kind) {
      case 0:
        ResourceStore store = ((ResourceStore) owner);
        String name = ((String) input);
        ResourceCallback callback = ((ResourceCallback) this.callback);

        // Dereferencing store makes a null owner fail here with NullPointerException.
        store.getClass();
        Log2.info("Starting to load a saved resource file from Disk.");
        try {
          ConfigurationDocument document = ResourceStore.read(new FileInputStream(store.file(name)));
          callback.onSuccess(document);
        } catch (FileNotFoundException e) {
          String valueOf = String.valueOf(name);
          // For name "x" the message becomes "Saved resource not found: resource_x".
          String errorMessage = String.valueOf(valueOf.length() != 0 ? "resource_".concat(valueOf) : new String("resource_"));
          Log2.verbose(errorMessage.length() != 0 ? "Saved resource not found: ".concat(errorMessage) : new String("Saved resource not found: "));
          callback.onFailure(0, 1);
        }
        return;
      default:
        EventDispatcher dispatcher = (EventDispatcher) owner;
        Event event = (Event) input;

        dispatcher.getClass();
        // "_cmp" events coming from a referrer source are renamed to "_cmpx".
        if ("_cmp".equals(event.name)) {
          EventParams params = event.params;
          // Events with null or empty params pass on unchanged.
          if (!(params == null || params.bundle.size() == 0)) {
            String value = event.params.bundle.getString("_cis");
            if ("referrer broadcast".equals(value) || "referrer API".equals(value)) {
              dispatcher.host.getLogger().logger.warn(event.toString(), "Event has been filtered ");

              // The replacement keeps params, origin and timestamp and changes only the name.
              event = new Event("_cmpx", event.params, event.origin, event.timestamp);
            }
          }
        }

        ((EventDispatcher) owner).host.drain();
        ((EventDispatcher) owner).host.dispatch(event, (EventCallback) this.callback);
    }
  }
}
