/*
 * A stream URL for a media article, flagged when it is a preview.
 */
package content.models

data class MediaArticleStreaming(val url: String, val isPreview: Boolean)
