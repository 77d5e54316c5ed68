package contentactions

/** A play tap (a track, an album or an audiobook), which the root action router (com.evtetra.mca.ActionHandler) handles. */
typealias PlayContentAction = actions.PlayAction
