package app.download2

import androidx.compose.runtime.Composable
import app.download.VersionUpdate
import com.evtetra.mca.MainActivity
import f0.i3_2
import uk.Article

/**
 * Captures every argument showNavigation needs, so the activity's navigation UI can run as a
 * parameterless composable.
 */
class MainContentLauncher(
    private val activity: MainActivity,
    private val isBookmarksEnabled: Boolean,
    private val pagerState: Article,
    private val repository: VersionUpdate,
    private val scaffoldState: i3_2,
    private val navigator: MainViewModel,
    private val onResult: (Boolean) -> Unit
) {
    @Composable
    operator fun invoke() {
        activity.showNavigation(isBookmarksEnabled, pagerState, repository, scaffoldState, navigator, onResult)
    }
}
