/*
 * A genre name with an optional localized name; both default to null.
 */
package content.models

data class Genre(
 val name: String? = null,
 val localizedName: String? = null
)
