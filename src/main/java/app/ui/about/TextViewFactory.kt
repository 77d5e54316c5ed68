package app.ui.about

import android.content.Context
import androidx.appcompat.widget.AppCompatTextView
import androidx.compose.ui.unit.TextUnit

/**
 * Creates a native text view for AndroidView, setting the ARGB color and the TextUnit's number as
 * its size. The size setter reads it as sp, so 14.sp gives 14sp.
 */
class TextViewFactory(val textColor: Int, val textSize: TextUnit) :  Function1<Context, AppCompatTextView> {
    override fun invoke(context: Context) : AppCompatTextView {
        val view = AppCompatTextView(context)
        view.setTextColor(textColor)
        view.textSize = textSize.value
        return view
    }
}
