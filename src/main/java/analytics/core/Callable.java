/*
 * Marker interface with no members for callable script values.
 */
package analytics.core;

public interface Callable
{
}
