/*
 * One-shot UI effects: success, an error toast, or dismissing the dialog.
 */
package app.auth5

sealed class AuthEffect {
    object ShowSuccess : AuthEffect()
    data class ShowErrorToast(val errorMessage: String?) : AuthEffect()
    object DismissDialog : AuthEffect()
}
