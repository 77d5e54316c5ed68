package app.ui.compose

import align.AlignmentSupport
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import androidx.compose.ui.graphics.painter.Painter
import app.ui.UiHelpers
import app.ui.render.getListType
import app.ui.render.getModifier
import catalog.model.UIStructure
import coil.compose.rememberAsyncImagePainter
import com.google.gson.JsonElement
import com.google.gson.JsonObject
import ui.ColumnScope

// Helpers that the structure composables of this package call unqualified.

/** The structure's "modifier" spec (customProperties.modifier); null when it has none. */
val UIStructure.modifiers: JsonObject? get() = getModifier()

/** Chains a structure's modifier spec onto this modifier (see UiHelpers.applyModifierList). */
fun Modifier.applyModifiers(spec: JsonObject?): Modifier = UiHelpers.applyModifierList(this, spec)

/** Painter that loads the image at [url]. */
@Composable
fun loadImagePainter(url: String?): Painter = rememberAsyncImagePainter(url)

/** Plain form of [UIStructure.extractEntries]. */
fun extractEntries(structure: UIStructure): ArrayList<JsonObject>? = structure.extractEntries()

/** Property forms of ListStructureHolder's getters. */
val ListStructureHolder.items: List<UIStructure> get() = getItems()
val ListStructureHolder.isPagingEnabled: Boolean get() = isPagingEnabled()

/** The icon of a bottom navigation item: the home icon. */
val bottomNavigationIcon: @Composable () -> Unit get() = HomeIcons.homeIcon

/** The node's data (the name older callers read it under). */
val UIStructure.structure: JsonObject get() = data

/** The node's name, which tells its type. */
val UIStructure.type: String? get() = name

/** The node's status object. */
val UIStructure.options: JsonObject get() = status

/** The node's "list-type" property. */
fun UIStructure.listType(): String? = getListType()

/** Places a child from its parent-alignment spec (see AlignmentSupport.modifierFor). */
fun alignmentModifier(spec: JsonObject?): Modifier = AlignmentSupport.modifierFor(spec)

/**
 * The child's alignment in a column from its list type: "center" centres it, "end" puts it at
 * the end; any other type keeps the column's own alignment.
 */
fun alignmentFor(listType: String?, scope: androidx.compose.foundation.layout.ColumnScope): Modifier = with(scope) {
    when (listType) {
        "center" -> Modifier.align(Alignment.CenterHorizontally)
        "end" -> Modifier.align(Alignment.End)
        else -> Modifier
    }
}

/**
 * A row's horizontal arrangement from its "horizontalArrangement" property: Start, End, Center,
 * SpaceBetween, SpaceAround, SpaceEvenly, or a number (dp between the children); Start otherwise.
 */
fun horizontalArrangementOf(value: JsonElement?): Arrangement.Horizontal = when {
    value == null || !value.isJsonPrimitive -> Arrangement.Start
    value.asJsonPrimitive.isNumber -> Arrangement.spacedBy(value.asFloat.dp)
    else -> when (value.asString) {
        "End" -> Arrangement.End
        "Center" -> Arrangement.Center
        "SpaceBetween" -> Arrangement.SpaceBetween
        "SpaceAround" -> Arrangement.SpaceAround
        "SpaceEvenly" -> Arrangement.SpaceEvenly
        else -> Arrangement.Start
    }
}

/** A structure that is already loaded, drawn in place (StaticStructure with the list's names). */
@Composable
fun StructureFromUrl(
    structure: UIStructure,
    alignment: Modifier = Modifier,
    pageData: Any? = null,
    onAction: ((ColumnScope) -> Unit)? = null,
) = StaticStructure(structure, alignment, pageData, onAction)

/** The value stored under [name]; null when there is none. */
fun JsonObject.findProperty(name: String): JsonElement? = get(name)

/** A primitive's plain value (Boolean, Number or String); null for JSON null, objects and arrays. */
fun JsonElement.rawValue(): Any? = if (!isJsonPrimitive) null else asJsonPrimitive.let {
    when {
        it.isBoolean -> it.asBoolean
        it.isNumber -> it.asNumber
        else -> it.asString
    }
}

/** One structure drawn as a list item, with [data] and [content] handed on. */
@Composable
fun structureItem(structure: UIStructure, data: Any?, content: ((ColumnScope) -> Unit)?) =
    StaticStructure(structure, Modifier, data, content)

/** The lazy-list item of one structure (see structureItemContent). */
@Composable
fun LazyItemScope.StructureItemContent(structure: UIStructure, key: Any?, content: ((ColumnScope) -> Unit)?) =
    structureItemContent(structure, key, content ?: {}).invoke(this)

/** The structure at [url], with the loading and error views a nav destination hands in. */
@Composable
fun StructureFromUrl(
    url: String,
    loadingRender: @Composable () -> Unit,
    errorRender: @Composable (() -> Unit) -> Unit,
) = StructureFromUrl(structureUrl = url, loadingView = loadingRender, errorView = errorRender)
