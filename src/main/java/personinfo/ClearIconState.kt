/*
 * Two flags, both false by default, one for email and one for name.
 */
package personinfo

data class ClearIconState(
    val email: Boolean = false,
    val name: Boolean = false
)
