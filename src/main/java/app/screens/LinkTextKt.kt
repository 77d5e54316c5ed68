/*
 * Builds clickable, underlined link texts from LinkTextData and parses JSON into such data.
 * LinkTextList draws one Text per entry that has both a tag and an annotation, wraps the text in a
 * styled annotation span and guards clicks with a 500 ms throttle. That throttle is shared by
 * every click through ThrottledAction.lastClickTime. createLinkTextData turns a JSON string or
 * plain value, plus a URL, into LinkTextData, and the two list builders feed it from a JSON array
 * or from a single value.
 */
package app.screens

import androidx.compose.foundation.clickable
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.AnnotatedString
import androidx.compose.ui.text.SpanStyle
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextDecoration
import androidx.compose.ui.text.withStyle
import androidx.compose.ui.unit.sp
import app.ui.artist.NoOpPressHandler as NoOpCallback
import app.loading.ThrottledAction
import app.ui.render.CompositionLocals
import kotlinx.serialization.json.Json
import kotlinx.serialization.json.JsonArray
import kotlinx.serialization.json.JsonElement
import kotlinx.serialization.json.decodeFromJsonElement
import kotlinx.serialization.json.jsonObject

@Composable
fun LinkTextList(
  linkTextDataList: List<LinkTextData>,
  modifier: Modifier = Modifier,
  color: Color,
  fontSize: Int,
  fontWeight: FontWeight? = null,
) {
  // Entries missing a tag or an annotation are skipped entirely and produce no Text.
  linkTextDataList.forEach { linkTextData ->
    if (linkTextData.tag != null && linkTextData.annotation != null) {
      val annotatedString = AnnotatedString.Builder()
      val tag = linkTextData.tag
      val annotation = linkTextData.annotation
      
      if (tag != null && annotation != null) {
        // The annotation opened here is closed by pop(), so its range covers exactly the styled
        // text.
        annotatedString.pushStringAnnotation(tag = tag, annotation = annotation)
        annotatedString.withStyle(
            style = SpanStyle(
                color = color,
                fontSize = fontSize.sp,
                fontWeight = fontWeight, 
                textDecoration = TextDecoration.Underline
            )
        ) {
          append(linkTextData.text)
        }
        annotatedString.pop()
      } else {
        annotatedString.append(linkTextData.text)
      }
      val text = annotatedString.toAnnotatedString()
      // Ignores clicks that arrive within 500 ms of the previous one
      val onClick = {
        val clickAction = LinkClickAction(text, linkTextData)
        if (ThrottledAction.lastClickTime != null) {
          val currentTimeMillis = System.currentTimeMillis()
          // lastClickTime is updated only when the action runs. For example, if the last run was
          // at 1000 ms, a click at 1300 is dropped, while one at 1600 runs and becomes the new
          // baseline.
          if (currentTimeMillis - ThrottledAction.lastClickTime!! >= 500L) {
            clickAction()
            ThrottledAction.lastClickTime = System.currentTimeMillis()
          }
        } else {
          clickAction()
          ThrottledAction.lastClickTime = System.currentTimeMillis()
        }
      }
      
      // The span style's color, size and weight override the h1 style only for the appended link
      // text.
      Text(
          text = text,
          modifier = modifier.clickable(onClick = onClick),
          style = CompositionLocals.LocalTypography.current.h1
      )
    }
  }
}

fun createLinkTextData(
    textElement: Any,
    urlArticle: Any?,
    onClick: (AnnotatedString.Range<String>) -> Unit
): LinkTextData {
    // A value that is not a JsonElement, or not a JSON string, falls back to its toString().
    val text = try {
        Json.decodeFromJsonElement<String>(textElement as JsonElement)
    } catch (e: Throwable) {
        textElement.toString()
    }
    val url = if (urlArticle is String) {
        urlArticle
    } else {
        // This decode has no fallback, so a null or non-string urlArticle throws here.
        Json.decodeFromJsonElement<String>(urlArticle as JsonElement).toString()
    }
    return LinkTextData(text, url, onClick = onClick)
}

fun JsonArray.parseSupportedLanguages(): ArrayList<LinkTextData> {
    val onClick = NoOpCallback
    return this.fold(ArrayList<LinkTextData>()) { linkTextDataList, arrayList ->
        val value = arrayList.jsonObject["value"]
        val key = arrayList.jsonObject["key"]
        // Every array element must be a JSON object. Only entries whose key decodes to
        // "Supported_Languages" are kept, with the value as text and the key element as the URL,
        // so the URL becomes "Supported_Languages".
        if (key != null && value != null && Json.decodeFromJsonElement<String>(key).toString() == "Supported_Languages") {
            linkTextDataList.add(createLinkTextData(value, key, onClick))
        }
        linkTextDataList
    }
}

fun createLinkTextDataList(
    data: Any,
    termsAndConditionsRef: String?,
    onClick: (AnnotatedString.Range<String>) -> Unit
): ArrayList<LinkTextData> {
    // Always returns a list of exactly one entry.
    return arrayListOf(createLinkTextData(data, termsAndConditionsRef, onClick))
}
