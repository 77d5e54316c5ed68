/*
 * Marks a given EventStreamConfig as enabled by installing AlwaysTrueSupplier as its predicate.
 */
package analytics

import ku.EventStreamConfig

val EventStreamConfigurer = { eventStream: EventStreamConfig ->
    eventStream.enabled = AlwaysTrueSupplier
}
