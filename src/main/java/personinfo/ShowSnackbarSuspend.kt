package personinfo

import androidx.compose.material.ScaffoldState

class ShowSnackbarSuspend(
    private val scaffoldState: ScaffoldState,//shows a temporary message to the user
    private val message: String
) {
    suspend operator fun invoke() {
        // Suspends until the snackbar is dismissed or times out.
        scaffoldState.snackbarHostState.showSnackbar(message = message)
    }
}
