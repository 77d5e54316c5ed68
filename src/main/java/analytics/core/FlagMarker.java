/*
 * An interface with no members, usable as a type marker.
 */
package analytics.core;

public interface FlagMarker {
}
