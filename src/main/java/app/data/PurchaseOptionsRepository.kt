package app.data

import content.DefaultContentRepository
import content.models.PaymentOptions
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.flow

/**
 * The purchase options of an article (GET {articleId}/purchase/ArticlePurchaseOptions/), as the paywall
 * asks for them (FetchPurchaseOptionsContinuation).
 */
class PurchaseOptionsRepository(private val repository: DefaultContentRepository) {

    /** Cold flow of the one answer; [series] goes out as isDTO, and null sends none. */
    fun query(id: String, series: Boolean?, contentType: String, deviceId: String): Flow<PaymentOptions> = flow {
        emit(repository.getPaymentOptions(id, contentType, deviceId, series))
    }
}
