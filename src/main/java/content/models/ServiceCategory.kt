package content.models

/** A service's category, by the name the category attribute and the subscription type's typeCategory give it. */
enum class ServiceCategory(val value: String) { GAMES("GAMES"), MUSIC("MUSIC") }
