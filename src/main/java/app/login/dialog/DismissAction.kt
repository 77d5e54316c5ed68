/*
 * A reusable callback that does nothing when invoked, so requests are ignored.
 */
package app.login.dialog

object DismissAction : () -> kotlin.Unit {
  override operator fun invoke() {
  }
}
