package app.language

/**
 * An app language, by its code ("en", "ro", ...), as the rest of the app passes it.
 */
typealias Language = String
