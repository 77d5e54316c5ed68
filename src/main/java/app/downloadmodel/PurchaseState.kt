/*
 * Purchase and download states, each paired with the string used to represent it externally.
 */
package app.downloadmodel

enum class PurchaseState(val value: String) {
    Purchasable("PURCHASABLE"),
    Downloadable("DOWNLOADABLE"),
    Pending("PENDING"),
    Downloading("DOWNLOADING"),
    Paused("PAUSED"),
    Installable("INSTALLABLE"),
    Playable("PLAYABLE"),
    Updatable("UPDATABLE");

    companion object {
        /**
         * Matches the exact string, case-sensitively; any unknown value gives null rather than an
         * exception.
         */
        fun fromValue(value: String): PurchaseState? = entries.find { it.value == value }
    }
}
