package ui

import androidx.compose.runtime.Composable
import app.markdown.ServiceUtils
import content.models.Attributes
import subscription.models.PurchasableSubscription

/** The currency of these subscription attributes (see ServiceUtils.getCurrency). */
@Composable
fun List<Attributes>?.currencyCode(): String = ServiceUtils.getCurrency(this)

/** The service name these subscription attributes give for the app's country (see ServiceUtils.getServiceName). */
@Composable
fun List<Attributes>?.localizedTitle(): String? = ServiceUtils.getServiceName(this)

/** The key that names this subscription type among the purchased ones: its id. */
fun PurchasableSubscription.typeKey(): String = id.toString()
