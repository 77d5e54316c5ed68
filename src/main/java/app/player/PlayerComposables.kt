package app.player

import app.markdown.Log2

object PlayerComposables {
    /**
     * One shared object-level value wraps the close icon lambda for every caller.
     */
    val closeIcon = Log2.composableLambda(-525327230, CloseIconComposable, false)
}
