package app.markdown

/**
 * Source form of the app side of the decompiled grab-bag MarkdownHelper.java (that file stays out
 * of the build, see README): the instance the app builds with `MarkdownHelper()` (ActionDispatcher
 * holds one). Callers add the members they call.
 */
class MarkdownHelper
