/*
 * Defines eight single-bit constants, 1 through 128, as a sealed hierarchy that is compared and
 * hashed by its integer value.
 */
package content.models

sealed class Bitmask(val value: Int) {
    object Bit1 : Bitmask(1) // 2^0
    object Bit2 : Bitmask(2) // 2^1
    object Bit4 : Bitmask(4) // 2^2
    object Bit8 : Bitmask(8) // 2^3
    object Bit16 : Bitmask(16) // 2^4
    object Bit32 : Bitmask(32) // 2^5
    object Bit64 : Bitmask(64) // 2^6
    object Bit128 : Bitmask(128) // 2^7

    // equality is by value only
    final override fun equals(other: Any?): Boolean =
        (other is Bitmask) && (other.value == this.value)

    /**
     * Hashing by value matches equals, so equal masks share a hash.
     */
    final override fun hashCode(): Int = value
}
