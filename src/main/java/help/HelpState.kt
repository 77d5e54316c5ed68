package help

import uk.ContentStructure

/**
 * Starts loading, with no structure until content arrives.
 */
data class HelpState(
    val isErrorScreenVisible: Boolean = false,
    val isLoading: Boolean = true,
    val structure: ContentStructure? = null,
)
