package app.purchase

import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp

/** The notice shown above the purchase button: [message] centred in [color]; without a message nothing is shown. */
@Composable
fun AppAction(message: String? = null, color: Color) {
    message?.let { Text(it, Modifier.fillMaxWidth().padding(horizontal = 16.dp, vertical = 8.dp), color = color, fontSize = 14.sp, textAlign = TextAlign.Center) }
}
