/*
 * Draws the billing-period suffix in secondary color at 14 sp: a slash, the "per" string resource,
 * and the frequency text that ServiceUtils builds from the option's billingCycle.
 */
package app.purchase

import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.sp
import app.markdown.ServiceUtils
import app.ui.render.CompositionLocals.LocalColorPalette
import content.models.PurchaseOption

@Composable
fun PriceSubtitle(item: PurchaseOption?) {
    Text(
        text = "/ ${stringResource(es.vodafone.games.R.string.subscriptionPopupPer)} ${ServiceUtils.getFrequencyText(item?.billingCycle, true)}",
        color = LocalColorPalette.current.secondaryText,
        fontSize = 14.sp,
        lineHeight = 15.sp
    )
}
