/*
 * Draws the filter bottom sheet in Compose and collects a rating range from it. FilterBottomSheet
 * shows a close button, a title, the rating section and an OK button. RatingFilterSection keeps
 * the chosen radio label in remembered state and writes minRating and maxRating into a map that
 * FilterBottomSheet remembers and owns. On OK, that map goes to the state's dismiss callback
 * first, and then onResult is invoked with ToggleEnabledAction(true). FilterOptionRow draws one
 * labelled row whose control, if any, is picked by its type.
 */
package app.filter

import androidx.activity.compose.BackHandler
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.Button
import androidx.compose.material.ButtonDefaults
import androidx.compose.material.Checkbox
import androidx.compose.material.CheckboxDefaults
import androidx.compose.material.ExperimentalMaterialApi
import androidx.compose.material.Icon
import androidx.compose.material.IconButton
import androidx.compose.material.ModalBottomSheetState
import androidx.compose.material.RadioButton
import androidx.compose.material.RadioButtonDefaults
import androidx.compose.material.Text
import androidx.compose.material.TriStateCheckbox
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Close
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.runtime.snapshots.SnapshotStateList
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringArrayResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.state.ToggleableState
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.dp
import es.vodafone.games.R
import kotlinx.coroutines.launch
import actions.ToggleEnabledAction
import bottomSheet.BottomSheetIntent
import bottomSheet.BottomSheetState
import localization.localizedString
import ui.ColumnScope
import app.ui.render.appColors
import app.ui.render.appTypography
import app.ui.render.CompositionLocals.LocalColorPalette
import app.ui.render.CompositionLocals.LocalTypography

/**
 * Shows the rating title and one radio row per option. On every composition it writes the bounds
 * for the current selection into the caller's ratings map.
 */
@Composable
fun RatingFilterSection(
    ratings: MutableMap<String, Int>,
    bottomSheetViewModel: BottomSheetViewModel,
    enabled: Boolean,
) {
    val sectionTitle: String = stringResource(id = R.string.filterRatingTitle)
    val modifier: Modifier = Modifier.fillMaxWidth().padding(top = 14.dp)
    Text(
        text = sectionTitle,
        modifier = modifier,
        overflow = TextOverflow.Ellipsis,
        maxLines = 1,
        style = LocalTypography.current.h4.copy(
            color = LocalColorPalette.current.secondaryText,
            textAlign = TextAlign.Center
        )
    )

    // Each option is run through localizedString both here and as a row label, so the selection
    // and the cases below are compared against localized text.
    val options = stringArrayResource(id = R.array.radioItems)
    val defaultOption: String = localizedString(options.first())

    // Hoisted state for the selected option
    val selectedOption: MutableState<String> = remember { mutableStateOf(defaultOption) }

    // Reset the selection to the first option and notify the view model
    if (enabled) {
        // This runs during composition, so while enabled is true every recomposition puts the
        // default back and dispatches ToggleNewQuery again. A radio choice only sticks once
        // enabled is false.
        selectedOption.value = defaultOption
        bottomSheetViewModel.dispatch(BottomSheetIntent.ToggleNewQuery)
    }
    // Rating bounds for the selected age range
    ratings.putAll(
        when (selectedOption.value) {
            "1-6" -> mapOf("minRating" to 0, "maxRating" to 10)
            "6-12" -> mapOf("minRating" to 10, "maxRating" to 20)
            "12-16" -> mapOf("minRating" to 20, "maxRating" to 30)
            "16-18" -> mapOf("minRating" to 30, "maxRating" to 40)
            "18+" -> mapOf("minRating" to 40, "maxRating" to 60)
            else -> mapOf("minRating" to 0, "maxRating" to 60)
        }
    )
    // By now ratings holds bounds for the current label. For example, "6-12" gives minRating 10
    // and maxRating 20. Any label the when does not list, including a translated one, gives 0 to
    // 60.
    Column(Modifier.padding(start = 32.dp, end = 32.dp)) {
        // All rows share selectedOption, so tapping one stores its label, and the recomposition
        // that follows selects that row and rewrites ratings.
        options.forEach {
            FilterOptionRow(
                label = localizedString(it),
                type = StringKeyValueSave.RadioBtn,
                state = selectedOption
            )
        }
    }
}

/**
 * The sheet's content. Closing by back press or the close icon invokes onResult only, while the OK
 * button also hands the collected ratings to the state's dismiss callback.
 */
@OptIn(ExperimentalMaterialApi::class)
@Composable
fun FilterBottomSheet(
    bottomSheetViewMode: BottomSheetViewModel,
    bottomSheetState: BottomSheetState,
    modalBottomSheetState: ModalBottomSheetState,
    onResult: ((ColumnScope) -> Unit)? = null,
    ) {
    // The back handler is active only while the modal sheet is visible, so back presses are left
    // to other handlers once it is hidden.
    val enabled = modalBottomSheetState.isVisible
    BackHandler(enabled = enabled) { onResult?.invoke(ToggleEnabledAction(true)) }
    Column(
        modifier = Modifier.fillMaxSize().background(appColors().sheetBackground),
        horizontalAlignment = Alignment.CenterHorizontally
    ) {
        IconButton(
            onClick = { onResult?.invoke(ToggleEnabledAction(true)) },
            modifier = Modifier.align(Alignment.End)
        ) {
            Icon(imageVector = Icons.Default.Close, contentDescription = null)
        }
        Spacer(modifier = Modifier.height(58.dp))
        val headerTitle: String = stringResource(R.string.filterTitle)
        Text(
            text = headerTitle,
            modifier = Modifier.fillMaxWidth(),
            overflow = TextOverflow.Ellipsis,
            maxLines = 1,
            style = appTypography().body2.copy(color = appColors().primaryText, textAlign = TextAlign.Center)
        )

        // The map is remembered, so the same instance lives across recompositions.
        // RatingFilterSection fills it, and onDismiss reads it.
        val ratings = remember { mutableMapOf<String, Int>() }
        RatingFilterSection(ratings = ratings, bottomSheetViewModel = bottomSheetViewMode, enabled = bottomSheetState.enabled)

        val coroutineScope = rememberCoroutineScope()
        // The ratings callback runs synchronously before the coroutine is launched, so it always
        // sees the map before onResult acts. If the state has no callback, only onResult runs.
        val onDismiss: () -> Unit = {
            bottomSheetState.onDismiss?.invoke(ratings)
            coroutineScope.launch {
                onResult?.invoke(ToggleEnabledAction(true))
            }
        }
        Button(
            onClick = onDismiss,
            modifier = Modifier.padding(top = 100.dp),
            shape = RoundedCornerShape(7.dp, 7.dp, 7.dp, 7.dp),
            colors = ButtonDefaults.buttonColors(backgroundColor = appColors().accent),
            contentPadding = PaddingValues(start = 16.dp, end = 16.dp)
        ) {
            Text(text = "OK")
        }
    }
}

/**
 * One row: a label that takes the spare width, then a control picked by type. Each control type
 * reads its own optional parameter and ignores the others.
 */
@Composable
fun FilterOptionRow(
    label: String,
    type: StringKeyValueSave,
    checked: MutableState<ToggleableState>? = null,
    onClick: (() -> Unit)? = null,
    onCheckedChange: ((Int) -> Unit)? = null,
    checkedStates: SnapshotStateList<MutableState<Boolean>>? = null,
    index: Int = 0,
    state: MutableState<String>? = null,
) {
    Row(
        horizontalArrangement = Arrangement.SpaceBetween,
        verticalAlignment = Alignment.CenterVertically
    ) {
        Text(
            text = label,
            modifier = Modifier.weight(1f),
            overflow = TextOverflow.Ellipsis,
            maxLines = 1,
            style = appTypography().h4.copy(color = appColors().primaryText, textAlign = TextAlign.Start)
        )
        when (type) {
            // If checked is null, no checkbox is drawn and only the label shows.
            StringKeyValueSave.TriStateCheckbox -> checked?.let {
                TriStateCheckbox(
                    state = checked.value,
                    onClick = onClick,
                    colors = CheckboxDefaults.colors(
                        checkedColor = appColors().accent,
                        uncheckedColor = appColors().secondaryText
                    )
                )
            }

            StringKeyValueSave.Checkbox -> checkedStates?.let {
                // index must be a valid position in checkedStates. The change callback receives
                // that index, not the new checked value, so the caller must flip the entry itself.
                Checkbox(
                    checked = checkedStates[index].value,
                    onCheckedChange = { onCheckedChange?.invoke(index) },
                    colors = CheckboxDefaults.colors(
                        checkedColor = appColors().accent,
                        uncheckedColor = appColors().secondaryText
                    )
                )
            }

            StringKeyValueSave.RadioBtn -> state?.let {
                // The button is selected when the shared state equals this row's label. A click
                // stores the label, which deselects whichever row held the old value.
                RadioButton(
                    selected = state.value == label,
                    onClick = { state.value = label },
                    enabled = true,
                    colors = RadioButtonDefaults.colors(
                        selectedColor = appColors().accent,
                        unselectedColor = appColors().secondaryText
                    )
                )
            }

            else -> {}
        }
    }
}

/** The filter sheet resets its rating choice while the state asks for a new query. */
val BottomSheetState.enabled: Boolean get() = newQuery

/** The callback the filter sheet hands its ratings to when it closes. */
val BottomSheetState.onDismiss: ((Map<String, Int>) -> Unit)? get() = filterAction
