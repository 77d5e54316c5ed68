/*
 * Renders one centered legal sentence in which the terms-and-conditions and privacy-policy phrases
 * are found by searching the full string resource, then underlined in the theme's link color and
 * tagged with their URLs from linkParams. A tap is matched to a phrase through its string
 * annotation, logs an analytics event and is passed to handleLinkClick. For external redirects, a
 * valid URL is parked in remembered state, and the next composition opens it with OpenUrl and
 * clears the state. Otherwise, onAction receives a route to an in-app static-content page.
 */
package app.screens

import android.webkit.URLUtil
import androidx.compose.foundation.text.ClickableText
import androidx.compose.runtime.Composable
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.AnnotatedString
import androidx.compose.ui.text.SpanStyle
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.text.style.TextDecoration
import androidx.compose.ui.unit.TextUnit
import app.events.NavigateToRoute
import app.markdown.OpenUrl
import ui.ColumnScope
import app.ui.support.SharedUtils
import es.vodafone.games.R
import androidx.compose.foundation.layout.fillMaxWidth
import app.markdown.currentTheme
import app.markdown.currentTypography

@Composable
public fun TermsAndConditionsText(
  onAction: ((ColumnScope) -> Unit)? = null,
  modifier: Modifier = Modifier,
  linkParams: Map<String, String>? = null,
) {
  val termsAndPrivacyPolicyText =
      stringResource(R.string.termsAndConditionsPrivacyPolicyFull)
  val termsAndConditions = stringResource(R.string.termsAndConditions)
  // Offset of the first occurrence of the phrase; the style and annotation ranges below span
  // exactly its length from here.
  val termsIndex: Int = termsAndPrivacyPolicyText.indexOf(termsAndConditions)
  val privacyPolicy = stringResource(R.string.privacyPolicy)
  val privacyIndex: Int = termsAndPrivacyPolicyText.indexOf(privacyPolicy)
  val textSpannable: AnnotatedString = AnnotatedString.Builder().apply {
    append(termsAndPrivacyPolicyText)
    addStyle(
        SpanStyle(color = currentTheme().linkColor, textDecoration = TextDecoration.Underline), termsIndex,
        termsIndex + termsAndConditions.length)
    addStyle(
        SpanStyle(color = currentTheme().linkColor, textDecoration = TextDecoration.Underline),
        privacyIndex, privacyIndex + privacyPolicy.length
    )
    // Each phrase is annotated under a tag equal to its own text, which onClick uses to look it
    // up. A missing map or key leaves an empty annotation, which handleLinkClick refuses to open.
    addStringAnnotation(
      tag = termsAndConditions,
      annotation = linkParams?.get("termsAndConditionsUrl") ?: "",
      start = termsIndex,
      end = termsIndex + termsAndConditions.length
    )
    addStringAnnotation(
      tag = privacyPolicy,
      annotation = linkParams?.get("privacyPolicyUrl") ?: "",
      start = privacyIndex,
      end = privacyIndex + privacyPolicy.length
    )
  }.toAnnotatedString()
  // URL waiting to be opened; cleared again once it has been handed over
  val charSequence = remember { mutableStateOf("") }
  // Only the value "true", in any letter case, enables external redirects; a null map or a missing
  // key yields false.
  val isExternalRedirect = java.lang.Boolean.parseBoolean(linkParams?.getOrDefault("isExternalRedirect", ""))
  
  ClickableText(
      textSpannable, modifier.fillMaxWidth(),
      style =
      currentTypography().body1.copy(color = currentTheme().textColor,
      fontSize = TextUnit.Unspecified,
      textAlign = TextAlign.Center),
      onClick = {
          textSpannable.getStringAnnotations(termsAndConditions, it, it).firstOrNull()
              ?.let { range ->
                SharedUtils.logAnalyticsEvent(SharedUtils.getPublicationsProvider().fetchRegion())
                  // Reached only when the tapped offset lies inside the terms phrase, since the
                  // annotation query uses that single offset as both start and end; the lambda
                  // stores the URL for the block after ClickableText.
                  handleLinkClick(isExternalRedirect, range.item, "pages_info_terms-conditions", onAction) {
                      charSequence.value = range.item
                  }
          }
           textSpannable.getStringAnnotations(privacyPolicy, it, it)
            .firstOrNull()?.let { range ->
                SharedUtils.logAnalyticsEvent(SharedUtils.getPublicationsProvider().fetchTheme())
                handleLinkClick(isExternalRedirect, range.item, "pages_info_policy", onAction) {
                    charSequence.value = range.item
                }
            }
      })
  // Opens the pending URL once and resets it, so later compositions do not open the same page
  // again.
  if (charSequence.value.length > 0) {
    OpenUrl(charSequence.value)
    charSequence.value = ""
  }
}

// External redirects only open valid URLs; otherwise the page is shown in-app as static content.
private fun handleLinkClick(
    isExternalRedirect: Boolean,
    itemItem: String,
    urlPath: String,
    onAction: ((ColumnScope) -> Unit)?,

    onValidUrl: () -> Unit
) { if (isExternalRedirect) {
    // An empty or malformed URL is dropped without any in-app fallback.
    if (itemItem.length > 0 && URLUtil.isValidUrl(itemItem)) {
        onValidUrl.invoke()
    }
} else if (onAction != null) {
    // For example, urlPath "pages_info_policy" gives the route "static-content/pages_info_policy";
    // with no onAction the tap does nothing.
    onAction.invoke(NavigateToRoute("static-content/" + urlPath))
}
}
