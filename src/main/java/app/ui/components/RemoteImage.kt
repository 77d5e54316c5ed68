/*
 * Stacks an ImageCard and optional caller content in a box aligned to the top start. The url or
 * model, the scaling, the placeholder and error painters, and both result callbacks go to
 * ImageCard unchanged. By default the placeholder and the error painter use the same drawable.
 */
package app.ui.components

import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.BoxScope
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.painter.Painter
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.res.painterResource
import coil.compose.AsyncImagePainter
import es.vodafone.games.R

@Composable
fun RemoteImage(
	modifier: Modifier = Modifier,
	url: String? = null,
	model: Any? = null,
	contentScale: ContentScale = ContentScale.Crop,
	placeholder: Painter? =
		painterResource(id = R.drawable.ic_games_placeholder),
	error: Painter? = painterResource(id = R.drawable.ic_games_placeholder),
	onSuccess: ((AsyncImagePainter.State.Success) -> Unit)? = null,
	onError: ((AsyncImagePainter.State.Error) -> Unit)? = null,
	content: (@Composable BoxScope.() -> Unit)? = null,
) {
	Box(
		modifier = modifier,
		contentAlignment = Alignment.TopStart
	) {
		ImageCard(
			imageUrl = url,
			model = model,
			contentScale = contentScale,
			placeholder = placeholder,
			error = error,
			onSuccess = onSuccess,
			onError = onError
		)
		// Content is called after ImageCard, so it draws above the image in the box's scope; if
		// content is null, only the image shows.
		content?.invoke(this)
	}
}
