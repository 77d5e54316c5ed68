/*
 * Pairs each link kind, plain text or link, with its string value.
 */
package app.purchase

enum class LinkKind(val value: String) {
    TEXT("text"),

    LINK("link")
}
