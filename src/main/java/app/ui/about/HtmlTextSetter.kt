package app.ui.about

import android.os.Build
import android.text.Html
import androidx.appcompat.widget.AppCompatTextView

/**
 * Parses html into styled text and sets it on the view. It uses compact mode on Android N and
 * newer and the older one-argument parser before that.
 */
class HtmlTextSetter(val html: String) : Function1<AppCompatTextView, Unit> {
    override fun invoke(view: AppCompatTextView) {
        view.text = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            Html.fromHtml(html, Html.FROM_HTML_MODE_COMPACT)
        } else {
            @Suppress("DEPRECATION")
            Html.fromHtml(html)
        }
    }
}
