package app.generic

import app.domain.ArticleDto as Article
import subscription.models.PurchasableSubscription

// Состояние экрана загрузки структуры
data class GenericStructureState(
    val isLoading: Boolean = false,
    val structure: Article? = null,
    val purchasableSubscription : List<PurchasableSubscription>? = null,
    val isSubscribed: Boolean = false,
)
