/*
 * Lambda that creates a fresh default StreamSettings on each call.
 */
package analytics

import ku.StreamSettings

val DefaultConfigFactory = { StreamSettings() }
