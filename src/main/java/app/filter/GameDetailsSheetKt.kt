/*
 * Renders a full-screen details panel for one game from the JSON map in
 * bottomSheetState.articleData. It shows one label-and-value row for each field the map carries:
 * developer, up to two genres, average user rating, binary size, content rating and languages.
 * Each row is guarded by a let on its own key, so a missing key drops that row and a null map
 * leaves the column empty. Developer and genre values are clickable links whose handlers share the
 * global ThrottledAction.lastClickTime, so one accepted tap on any of them blocks all of them for
 * 500 ms. Closing, by the top-right button or the system back key, sends ToggleEnabledAction(true)
 * through sendAction.
 */
package app.filter

import actions.ToggleEnabledAction
import androidx.activity.compose.BackHandler
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.material.Icon
import androidx.compose.material.IconButton
import androidx.compose.material.ModalBottomSheetState
import androidx.compose.material.Text
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Close
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import ui.ColumnScope
import app.games.herobanner.Rating
import app.loading.ThrottledAction
import app.screens.LinkTextList
import app.screens.createLinkTextDataList
import app.screens.parseSupportedLanguages
import app.ui.render.CompositionLocals.LocalColorPalette
import app.ui.render.CompositionLocals.LocalTypography
import app.ui.compose.SearchCategory
import app.ui.render.buildGenreStructure as searchTarget
import app.filter.SendActionDataLambda as DeveloperLinkClick
import app.filter.SendActionDataLambdaCopy as GenreLinkClick
import bottomSheet.BottomSheetState
import app.ui.render.appColors
import app.ui.render.appTypography
import app.markdown.ByteBufferUtils.getAgeRating as formatAgeRating
import app.markdown.ByteBufferUtils.formatByteSize as formatFileSize
import app.markdown.ByteBufferUtils.formatDecimal as formatRating
import es.vodafone.games.R
import kotlinx.serialization.json.Json
import kotlinx.serialization.json.JsonElement
import kotlinx.serialization.json.decodeFromJsonElement
import kotlinx.serialization.json.jsonArray
import kotlinx.serialization.json.jsonObject

/**
 * Holds no state of its own: it reads both sheet states on each recomposition and hands sendAction
 * to the close, back and link handlers. When sendAction is null, the close button and back key do
 * nothing.
 */
@Composable
fun GameDetailsSheet(
    bottomSheetState: BottomSheetState,
    modalBottomSheetState: ModalBottomSheetState,
    sendAction: ((ColumnScope) -> Unit)?,
) {
    val context = LocalContext.current
    val details = bottomSheetState.articleData
    // Read on each recomposition, so the back handler below is switched on and off as the modal
    // sheet shows and hides.
    val sheetOpen = modalBottomSheetState.isVisible

    // Enabled only while the sheet is visible, so back presses reach other handlers when it is
    // hidden; while enabled, the press is consumed even if sendAction is null.
    BackHandler(enabled = sheetOpen) {
        sendAction?.invoke(ToggleEnabledAction(true))
    }

    // The Box fills the screen so the close button can sit in the top-end corner while the detail
    // column is centred over the same area.
    Box(Modifier.fillMaxSize().background(appColors().background)) {
        IconButton(
            onClick = { sendAction?.invoke(ToggleEnabledAction(true)) },
            modifier = Modifier.align(Alignment.TopEnd),
        ) {
            Icon(Icons.Filled.Close, contentDescription = null)
        }

        // Rows are stacked in this fixed order, and each adds 45 dp of top padding. SpaceBetween
        // pins the label to the start edge and the value to the end edge.
        Column(Modifier.align(Alignment.Center).padding(start = 8.dp, end = 8.dp)) {
            details?.get("developerName")?.let { developerName ->
                Row(
                    Modifier.fillMaxWidth().padding(top = 45.dp),
                    horizontalArrangement = Arrangement.SpaceBetween,
                ) {
                    // The element must be a JSON string. It is decoded once and passed as both
                    // arguments of searchTarget, while the link text below is built from the raw
                    // element.
                    val developer = Json.decodeFromJsonElement<String>(developerName)
                    // Destination and params are computed during composition and captured by the
                    // click lambda, so a click uses the values from the latest composition.
                    val (destination, params) = searchTarget(developer, developer, SearchCategory.PUBLISHER)
                    Text(
                        stringResource(R.string.developer),
                        style = appTypography().body1.copy(color = appColors().textPrimary),
                    )

                    // The lambda ignores its argument; each accepted click builds a fresh
                    // DeveloperLinkClick and runs it.
                    val data = createLinkTextDataList(developerName, "developerName") { _ ->
                        val click = DeveloperLinkClick(sendAction, destination, params)
                        // Ignore clicks that come within 500 ms of the previous one.
                        if (ThrottledAction.lastClickTime != null) {
                            val currentTimeMillis = System.currentTimeMillis()
                            // Only accepted clicks move the timestamp, so the window counts from
                            // the last click that ran, not the last tap. Taps at 0, 300 and 600 ms
                            // run at 0 and 600, because 600 - 0 >= 500 while 300 - 0 < 500.
                            if (currentTimeMillis - ThrottledAction.lastClickTime!! >= 500L) {
                                click.invoke()
                                // The time is read again after the click runs, so a slow handler
                                // pushes the start of the next 500 ms window later.
                                ThrottledAction.lastClickTime = System.currentTimeMillis()
                            }
                        } else {
                            // A null timestamp means no link click has run yet, so the first one
                            // always goes through and starts the window.
                            click.invoke()
                            ThrottledAction.lastClickTime = System.currentTimeMillis()
                        }
                    }

                    LinkTextList(data, Modifier, appColors().textPrimary, 14, FontWeight.Bold)
                }
            }

            details?.get("genres")?.let { genres ->
                Row(
                    Modifier.fillMaxWidth().padding(top = 45.dp),
                    horizontalArrangement = Arrangement.SpaceBetween,
                ) {
                    Text(stringResource(R.string.genre), color = appColors().textPrimary, fontSize = 14.sp)

                    Row {
                        // Only the first two genres are shown. For Action, Puzzle and RPG the row
                        // shows Action and Puzzle, and an empty array leaves just the label.
                        genres.jsonArray.take(2).forEach { genre ->
                            val localizedName = runCatching {
                                // A missing key makes the cast fail and a non-string value makes
                                // decoding fail. Either way runCatching turns the failure into an
                                // empty string instead of ending the composition.
                                Json.decodeFromJsonElement<String>(genre.jsonObject["localizedName"] as JsonElement)
                            }.getOrDefault("")
                            val name = runCatching {
                                Json.decodeFromJsonElement<String>(genre.jsonObject["name"] as JsonElement)
                            }.getOrDefault("")
                            // localizedName and name are passed to searchTarget separately, so a
                            // genre can be shown in one form and searched under another.
                            val (destination, params) = searchTarget(localizedName, name, SearchCategory.GENRE)
                            // The visible text needs localizedName, so a genre without it is
                            // skipped even though its search target was already built.
                            val text = genre.jsonObject["localizedName"] ?: return@forEach

                            // This uses the same throttle as the developer link, on the same
                            // shared timestamp, so a developer tap also blocks genre taps for 500
                            // ms.
                            val data = createLinkTextDataList(text, "genre") { _ ->
                                val click = GenreLinkClick(sendAction, destination, params)
                                // Ignore clicks that come within 500 ms of the previous one.
                                if (ThrottledAction.lastClickTime != null) {
                                    val currentTimeMillis = System.currentTimeMillis()
                                    if (currentTimeMillis - ThrottledAction.lastClickTime!! >= 500L) {
                                        click.invoke()
                                        ThrottledAction.lastClickTime = System.currentTimeMillis()
                                    }
                                } else {
                                    click.invoke()
                                    ThrottledAction.lastClickTime = System.currentTimeMillis()
                                }
                            }

                            // Each genre gets its own link list, with 10 dp of start padding
                            // separating neighbours in the inner Row.
                            LinkTextList(
                                data,
                                Modifier.padding(start = 10.dp),
                                LocalColorPalette.current.textPrimary,
                                14,
                                FontWeight.Bold,
                            )
                        }
                    }
                }
            }

            // userRating must be a JSON object; the label and rating appear only when it carries
            // ratingAverage.
            details?.get("userRating")?.let { userRating ->
                Row(
                    Modifier.fillMaxWidth().padding(top = 45.dp),
                    horizontalArrangement = Arrangement.SpaceBetween,
                ) {
                    userRating.jsonObject["ratingAverage"]?.let { ratingAverage ->
                        Text(
                            stringResource(R.string.rating),
                            color = LocalColorPalette.current.textPrimary,
                            fontSize = 14.sp,
                        )
                        // ratingAverage is decoded as a Double and passed through formatRating;
                        // the resulting text goes to Rating together with the accent colour.
                        Rating(
                            Modifier.padding(start = 2.dp),
                            formatRating(Json.decodeFromJsonElement<Double>(ratingAverage)),
                            LocalColorPalette.current.accent,
                            14f,
                            textColor = LocalColorPalette.current.textPrimary,
                            fontSize = 12.sp,
                            typographyStyle = FontWeight.Bold,
                        )
                    }
                }
            }

            // The size sits under item, so both item and its binarySize key must be present for
            // the row to appear. binarySize is decoded as a Long and formatted by formatFileSize
            // before the Row is built.
            details?.get("item")?.let { item ->
                item.jsonObject["binarySize"]?.let { binarySize ->
                    val size = formatFileSize(Json.decodeFromJsonElement<Long>(binarySize))
                    Row(
                        Modifier.fillMaxWidth().padding(top = 45.dp),
                        horizontalArrangement = Arrangement.SpaceBetween,
                    ) {
                        Text(
                            stringResource(R.string.size),
                            color = LocalColorPalette.current.textPrimary,
                            fontSize = 14.sp,
                        )
                        Text(
                            size,
                            color = LocalColorPalette.current.textPrimary,
                            fontSize = 14.sp,
                            fontWeight = FontWeight.Bold,
                        )
                    }
                }
            }

            // contentRating is decoded as an Int and turned into the displayed text by
            // formatAgeRating; a value that is not an integer makes decoding throw.
            details?.get("contentRating")?.let { contentRating ->
                val age = formatAgeRating(Json.decodeFromJsonElement<Int>(contentRating))
                Row(
                    Modifier.fillMaxWidth().padding(top = 45.dp),
                    horizontalArrangement = Arrangement.SpaceBetween,
                ) {
                    Text(
                        stringResource(R.string.age),
                        Modifier.align(Alignment.CenterVertically),
                        color = LocalColorPalette.current.textPrimary,
                        fontSize = 14.sp,
                    )
                    Text(
                        age,
                        color = LocalColorPalette.current.textPrimary,
                        fontSize = 14.sp,
                        fontWeight = FontWeight.Bold,
                    )
                }
            }

            // There are two emptiness checks. An empty attributes array skips parsing, and a
            // non-empty array that parseSupportedLanguages maps to nothing still hides the row.
            details?.get("attributes")?.let { attributes ->
                val list = attributes.jsonArray

                if (list.isNotEmpty()) {
                    val mapped = list.parseSupportedLanguages()

                    if (mapped.isNotEmpty()) {
                        Row(
                            Modifier.fillMaxWidth().padding(top = 45.dp),
                            horizontalArrangement = Arrangement.SpaceBetween,
                        ) {
                            Text(
                                stringResource(R.string.profileLanguages),
                                color = LocalColorPalette.current.textPrimary,
                                fontSize = 14.sp,
                            )

                            Row {
                                // toSet keeps first-seen order and drops repeats, so entries
                                // English, Spanish, English become "English,Spanish", joined by a
                                // comma with no space.
                                val text = mapped.map { it.text }.toSet().joinToString(separator = ",")
                                Text(
                                    text,
                                    Modifier.padding(start = 14.dp),
                                    style = LocalTypography.current.body1.copy(
                                        color = LocalColorPalette.current.textPrimary,
                                        fontSize = 14.sp,
                                    ),
                                )
                            }
                        }
                    }
                }
            }
        }
    }
}
