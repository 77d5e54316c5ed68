package standalone

import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.padding
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import app.di2.AppGraph
import app.ui.render.CompositionLocals.LocalColorPalette
import app.ui.render.CompositionLocals.LocalTypography

/**
 * The account-info page (the "accountInfo" route, RouteRegistry): the signed-in user's name,
 * phone and email as the session holds them; a field the profile lacks is left out.
 */
@Composable
fun StandaloneScreen() {
    val scope = rememberCoroutineScope()
    val session = remember { AppGraph.getSession(scope) }
    val profile = session.state.collectAsState().value.userProfileData
    Column(Modifier.fillMaxSize().padding(16.dp)) {
        listOfNotNull(profile.name, profile.phone, profile.email).forEach {
            Text(it, style = LocalTypography.current.h4.copy(color = LocalColorPalette.current.primaryText))
        }
    }
}
