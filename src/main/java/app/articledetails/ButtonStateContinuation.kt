/*
 * Loads purchase options for the current article and merges them into its state. When the event
 * says the user is not authenticated, it clears the button state and stops. Otherwise it builds a
 * content source from the app dependencies and fetches button state for the article and user. Each
 * emitted PaymentOptions goes to ButtonStateUpdater, and any upstream error sends a RetryAction
 * effect.
 */
package app.articledetails

import content.models.PaymentOptions
import app.di.AppDependencies
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.flow.catch
import app.di2.AppGraph

class ButtonStateContinuation(
    private val buttonAction: ArticleEvent.InvalidateButtonState,
    private val onUpdate: (ArticleDetailsState) -> Unit,
    private val articleContext: ArticleDetailsState,
    private val store: ArticleDetailsStore,
    private val onEffect: (ArticleAction) -> Unit
) {
    suspend operator fun invoke(scope: CoroutineScope, appDependencies: AppDependencies) {
        if (!buttonAction.isAuthenticated) {
            onUpdate(articleContext.copy(buttonState = null))
            return
        }
        // A missing user id becomes 0, so the request is still made, with "0" as the user string.
        val userId = store.authState().getUserId() ?: 0
        val settings = appDependencies.getSettings()
        val contentSource = AppGraph.contentSource(persistence = appDependencies.getApplication(), driverFactory = appDependencies.getViewConfiguration(), projectDetails = settings)
        // The catch operator ends the flow after the first error, so the retry effect is the only
        // signal the caller gets.
        contentSource
            .fetchButtonState(
                contentId = articleContext.articleDetails.id,
                spaceId = null,
                contentType = articleContext.articleDetails.contentType.getValue(),
                userId = userId.toString()
            )
            .catch { ButtonStateErrorHandler(onEffect)(it) }
            .collect(ButtonStateUpdater(articleContext, onUpdate))
    }

    private class ButtonStateErrorHandler(private val onEffect: (ArticleAction) -> Unit) {
        suspend operator fun invoke(error: Throwable) {
            println("error -> ${error.message}")
            // The message is printed before the retry is requested.
            onEffect(ArticleAction.RetryAction)
        }
    }

    private class ButtonStateUpdater(
        private val articleContext: ArticleDetailsState,
        private val onUpdate: (ArticleDetailsState) -> Unit
    ) : FlowCollector<PaymentOptions> {
        /**
         * Each emission is applied to the same articleContext snapshot given at construction, so a
         * later emission replaces an earlier one's wallet item rather than building on it; with no
         * wallet item in the snapshot, a fresh PaymentOptions is built from the four fields.
         */
        override suspend fun emit(value: PaymentOptions) {
            val updatedWalletItem = articleContext
                .walletItem
                ?.copy(
                    purchaseOptions = value.purchaseOptions,
                    consumeOptions = value.consumeOptions,
                    unavailableOptions = value.unavailableOptions,
                    dataItem = value.dataItem
                ) ?: PaymentOptions(
                    purchaseOptions = value.purchaseOptions,
                    consumeOptions = value.consumeOptions,
                    unavailableOptions = value.unavailableOptions,
                    dataItem = value.dataItem
                )
            onUpdate(articleContext.copy(walletItem = updatedWalletItem))
        }
    }
}
