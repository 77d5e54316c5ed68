/*
 * Receives SMS Retriever broadcasts and, when their status is success, hands the consent intent
 * from the extras to onSuccess; other actions and statuses are ignored.
 */
package `in`

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import com.google.android.gms.auth.api.phone.SmsRetriever
import com.google.android.gms.common.api.CommonStatusCodes
import com.google.android.gms.common.api.Status

class SmsConsentReceiver(
    private val onSuccess: (otpCode: Intent) -> Unit,
) : BroadcastReceiver() {

    override fun onReceive(context: Context?, intent: Intent) {
        if (SmsRetriever.SMS_RETRIEVED_ACTION == intent.action) {
            val extras = intent.extras
            // Missing extras or a missing status gives null, which matches no branch.
            val smsRetrieverStatus = extras?.get(SmsRetriever.EXTRA_STATUS) as Status?
            when (smsRetrieverStatus?.statusCode) {
                CommonStatusCodes.SUCCESS -> {
                    // Get consent intent
                    val smsConsentIntent =
                        extras?.get(SmsRetriever.EXTRA_CONSENT_INTENT) as Intent
                    onSuccess.invoke(smsConsentIntent)
                }
                CommonStatusCodes.TIMEOUT -> {
                    // Timeout is ignored
                }
            }
        }
    }
}
