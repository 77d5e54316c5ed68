package app.articledetails

/** The access an article grants, resolved from its AccessType (see GameDetailsLoader). */
sealed class AccessInfo {
    object Open : AccessInfo()
    data class Timed(val duration: Long?) : AccessInfo()
    object Restricted : AccessInfo()
    object None : AccessInfo()
}
