/*
 * Opens a chooser of mailto: handlers with the address prefilled, and shows a short toast if the
 * launch throws.
 */
package app.screens

import android.content.Context
import android.content.Intent
import android.net.Uri
import android.widget.Toast

class SendEmailAction(private val context: Context, private val email: String) : () -> Unit {
    override fun invoke() {
        // EXTRA_EMAIL takes an array of addresses, so the single address is wrapped in one.
        val mailTo = arrayOf(email)
        val intent = Intent(Intent.ACTION_SENDTO).apply {
            data = Uri.parse("mailto:")
            putExtra(Intent.EXTRA_EMAIL, mailTo)
        }
        runCatching {
            // FLAG_ACTIVITY_NEW_TASK lets startActivity succeed when context is not an Activity,
            // such as an application context.
            context.startActivity(
                Intent.createChooser(intent, "Send to").addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
            )
        }.onFailure {
            Toast.makeText(context, "May be Application not installed", Toast.LENGTH_SHORT).show()
        }

    }
}
