package app.errors

/**
 * Thrown when no translation text is available: none is stored and none is bundled, or a node
 * cannot be read as text.
 */
class TranslationException : Exception()
