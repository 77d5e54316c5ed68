package spec

/** A nav argument of a destination: its name, type, default and whether it may be null. */
class AppAction(
    val name: String,
    val type: AppArgType,
    val defaultValue: Any?,
    val nullable: Boolean?,
)
