package app.graph

/** The nav graph a structure's "navGraph" property holds, as navGsonConverter reads it. */
typealias Graph = spec.GraphSpec
