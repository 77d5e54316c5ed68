/*
 * Builds the newsletter policy text as an annotated string, styles the provider's name and tags it
 * with the URL, and draws it with ClickableText. A tap on the tagged range stores the URL in
 * state; the next composition opens it and clears the state.
 */
package app.ui.support

import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.text.ClickableText
import androidx.compose.runtime.Composable
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.AnnotatedString
import androidx.compose.ui.text.SpanStyle
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.text.style.TextDecoration
import androidx.compose.ui.unit.TextUnit
import app.markdown.OpenUrl
import app.ui.render.CompositionLocals
import es.vodafone.games.R

/**
 * The newsletter policy text, centred, with the provider's name in it underlined in the accent
 * colour. A tap on the name opens contentDescription, the URL stored on it.
 */
@Composable
fun NewsletterPolicyText(modifier: Modifier, contentDescription: String? = null) {
    val policyText = stringResource(R.string.newsLetterPolicyFull)
    val provider = stringResource(R.string.newsLetterProvider)
    // The policy text must contain the provider text: otherwise indexOf gives -1 and the substring
    // call below throws.
    val providerStart = policyText.indexOf(provider)
    val prefix = policyText.substring(0, providerStart)
    // For the policy "Read X terms" and the provider "X", providerStart is 5, the prefix is "Read
    // " and the suffix is " terms".
    val suffix = policyText.substring(provider.length + providerStart, policyText.length)
    val builder = AnnotatedString.Builder()
    builder.append(prefix)
    builder.append(provider)
    builder.append(suffix)
    val palette = CompositionLocals.LocalColorPalette.current
    builder.addStyle(
        SpanStyle(color = palette.accentColor, fontWeight = FontWeight.Bold, textDecoration = TextDecoration.Underline),
        providerStart,
        provider.length + providerStart,
    )
    // The provider text also serves as the annotation tag. When no URL is given, the value is "",
    // and the length check below then opens nothing.
    builder.addStringAnnotation(provider, contentDescription ?: "", providerStart, provider.length + providerStart)
    val annotatedText = builder.toAnnotatedString()
    val url = remember { mutableStateOf("") }
    val typography = CompositionLocals.LocalTypography.current
    val style = typography.caption.copy(
        color = CompositionLocals.LocalColorPalette.current.textColor,
        fontSize = TextUnit.Unspecified,
        textAlign = TextAlign.Center,
    )
    ClickableText(
        annotatedText,
        modifier.fillMaxWidth(1.0F),
        style,
        onClick = { offset ->
            annotatedText.getStringAnnotations(provider, offset, offset).firstOrNull()?.let { url.value = it.item }
        },
    )
    if (url.value.length > 0) {
        OpenUrl(url.value)
        // Cleared straight after opening, so that later compositions do not open the same URL
        // again.
        url.value = ""
    }
}
