/*
 * Callback implementation whose run returns at once, doing nothing.
 */
package app.download2

import scope.Callback

class EmptyCallback : Callback { override fun run() { } }
