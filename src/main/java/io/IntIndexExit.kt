/*
 * Identity function; as the slide-out offset it ends the bar one full height down.
 */
package io

val IntIndexExit: (Int) -> Int = { it }
