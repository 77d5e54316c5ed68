package app.util

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.collect

/** Collects the flow to its end, for work that is run for its effect. */
suspend fun Flow<*>.await() {
    collect()
}
