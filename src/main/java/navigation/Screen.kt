package navigation

/** Where a banner button leads (see app.banner.ButtonOption.resolveDestination). */
interface Screen
