/*
 * Creates a new EventStreamConfig and passes it through EventStreamConfigurer before returning it.
 */
package analytics

import ku.EventStreamConfig

val EventStreamFactory = {
    EventStreamConfig().also(EventStreamConfigurer)
}
