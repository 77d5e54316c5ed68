/*
 * Renders a centered promo block from a UIStructure: a 40×41 icon, a title, a subtitle and an
 * optional button. The text, button label, click URL and subscription parameters come from the
 * structure's data and custom properties, and its padding becomes the column's outer padding.
 * Button actions go through onAction, which handles PaddingAction, HapticAction and GenericAction
 * itself through the nav controller or URI handler and passes any other value to the caller's
 * action, if one was given.
 */
package app.banner

import ui.ColumnScope
import app.action.types.GenericAction
import app.action.types.OpenUrlAction as HapticAction
import app.action.types.NavigationAction as PaddingAction
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.calculateEndPadding
import androidx.compose.foundation.layout.calculateStartPadding
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.platform.LocalLayoutDirection
import androidx.compose.ui.platform.LocalUriHandler
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import coil.compose.AsyncImage
import coil.request.ImageRequest
import coil.size.Scale
import coil.size.Size
import common.readPaddingFromStructure
import images.resizedUrl
import localization.localized
import app.download2.navigateToGenericScreen
import catalog.model.UIStructure
import app.ui.render.CompositionLocals.LocalNavController
import app.ui.render.getCustomProperties
import app.game.StructureUrls
import widgets.isActionEnabled
import app.markdown.currentTheme
import app.markdown.currentTypography

@Composable
fun PromoScreen(structure:UIStructure, modifier: Modifier=Modifier, key: Any? = null, action:((ColumnScope)->Unit)?=null){

    // Title and subtitle are read without runCatching, so data must hold both keys as strings or
    // these lines throw.
    val title					= "${structure.data.asJsonObject["title"].asString}"
    val subtitle				= "${structure.data.asJsonObject["subTitle"].asString}"
    val customProperties		= structure.getCustomProperties();
    // Null when btnText is missing; otherwise the label is localized before it is handed to the
    // button option.
    val buttonText 				= customProperties?.get("btnText")?.asString?.localized();
    val padding 				= structure.readPaddingFromStructure(false)
    // Any failure reading subscriptionParams, such as a missing or non-string value, yields null
    // instead of throwing.
    val subscriptionParams		= runCatching { structure.getCustomProperties()?.asJsonObject?.get("subscriptionParams")?.asString }.getOrNull();
    // The same fallback applies here: a missing or non-string clickUrl becomes a null url for the
    // button option.
    val clickUrl				= runCatching { structure.data["clickUrl"].asString }.getOrNull();
    val option 					= ButtonOption(
        text = buttonText,
        url = clickUrl,
        buttonType = ButtonType.PRIMARY,
        isEnabled= structure.isActionEnabled()
    )

    // Requests a 40×41 PNG to match the 40.dp by 41.dp image slot below; the result is null when
    // the structure has no image URL.
    val imageModel						= StructureUrls.imageUrl(structure)?.resizedUrl(40, 41, format = "png")
    val navController					= LocalNavController.current
    val uriHandler 						= LocalUriHandler.current

    // Navigation and link actions are handled here; anything else goes to the caller
    val onAction: (ColumnScope) -> Unit			= {
        when (it){
            is PaddingAction	-> navController?.navigate(it.route)
            is HapticAction		-> uriHandler.openUri(it.url)
            is GenericAction	-> navController?.navigateToGenericScreen(it.screen)
            else				-> action?.invoke(it)
        }
    };

    // Start and end padding are resolved against the layout direction, so they swap in
    // right-to-left layouts.
    val layoutDirection = LocalLayoutDirection.current
    Column(
        modifier = Modifier
            .fillMaxWidth()
            .padding(
                start	= padding.calculateStartPadding(layoutDirection),
                top		= padding.calculateTopPadding(),
                end		= padding.calculateEndPadding(layoutDirection),
                bottom	= padding.calculateBottomPadding()
            ),
        horizontalAlignment = Alignment.CenterHorizontally,	) {
        val context = LocalContext.current

        // Size.ORIGINAL with Scale.FIT loads the image at its own size and fits it into the fixed
        // box.
        val request = ImageRequest.Builder(context)
            .data(imageModel)
            .size(Size.ORIGINAL)
            .scale(Scale.FIT)
            .build()

        // The same logo serves as both placeholder and error image, so a missing or failed image
        // still shows it.
        val placeholder	= painterResource( es.vodafone.games.R.drawable.ic_logo)
        AsyncImage(
            model = request,
            placeholder         =   placeholder,
            contentDescription	= 	null,
            modifier			=	Modifier.width(40.dp).height(41.dp),
            error				= 	placeholder,
        )

        // The title is capped at two lines, while the subtitle below has no line limit.
        Text(
            text="$title",
            modifier = Modifier.padding(top = 14.dp),
            maxLines = 2,
            style = currentTypography().h1.copy(
                color       = currentTheme().textColor,
                textAlign	= TextAlign.Center
            ),
        )

        Text(
            text = "$subtitle",
            modifier = Modifier.padding(top = 10.dp),
            style = currentTypography().body1.copy(
                color       = currentTheme().textColor,
                textAlign	= TextAlign.Center
            )
        )

        // The button is drawn only when option.isVisible() allows it, and it receives
        // subscriptionParams along with onAction.
        if (option.isVisible()) {
            Button(
                option,
                onAction,
                subscriptionParams,
                modifier = Modifier.padding(top = 24.dp).width(156.dp).height(40.dp)
            )
        }
    }
}
