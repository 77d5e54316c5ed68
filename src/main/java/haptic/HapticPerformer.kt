package haptic

/** Performs one haptic feedback; [ViewHapticPerformer] does it through a view. */
interface HapticPerformer {
    fun performHaptic()
}
