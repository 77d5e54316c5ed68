/*
 * Identity function; as the slide-in offset it starts the bar one full height down.
 */
package io

val IntIndexEnter: (Int) -> Int = { it }
