package contentactions

/** A share tap (title, url, article), which the root action router (com.evtetra.mca.ActionHandler) handles. */
typealias ShareContentAction = actions.ShareTextAction
