package app.ui.components

import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.BoxScope
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.painter.Painter
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.res.painterResource
import es.vodafone.games.R

@Composable
fun RemoteImage(
	modifier: Modifier = Modifier,
	imageUrl: String,
	contentScale: ContentScale = ContentScale.Crop,
	placeholder: Painter? =
		painterResource(id = R.drawable.ic_games_placeholder),
	error: Painter? = painterResource(id = R.drawable.ic_games_placeholder),
	content: (@Composable BoxScope.() -> Unit)? = null,
) {
	Box(
		modifier = modifier,
		contentAlignment = Alignment.TopStart
	) {
		ImageCard(
			imageUrl = imageUrl,
			contentScale = contentScale,
			placeholder = placeholder,
			error = error
		)
		// Invoked after ImageCard so caller content draws on top of the image; children without
		// their own alignment sit at the top-start corner.
		content?.invoke(this)
	}
}
