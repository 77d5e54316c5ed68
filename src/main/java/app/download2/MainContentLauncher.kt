/*
 * Collects every argument MainActivity.showNavigation takes, so a composable invoke with no
 * parameters can pass them on unchanged and in the same order. The pagerState field is typed as
 * ArticleDto through the Article import alias.
 */
package app.download2

import androidx.compose.runtime.Composable
import app.download.VersionUpdate
import com.evtetra.mca.MainActivity
import androidx.compose.material.ExperimentalMaterialApi
import androidx.compose.material.ModalBottomSheetState
import app.domain.ArticleDto as Article

/**
 * The opt-in is required because ModalBottomSheetState is part of the experimental Material API.
 */
@OptIn(ExperimentalMaterialApi::class)
class MainContentLauncher(
    private val activity: MainActivity,
    private val isBookmarksEnabled: Boolean,
    private val pagerState: Article,
    private val repository: VersionUpdate?,
    private val scaffoldState: ModalBottomSheetState,
    private val navigator: MainViewModel,
    private val onResult: (Boolean) -> Unit
) {
    @Composable
    operator fun invoke() {
        activity.showNavigation(isBookmarksEnabled, pagerState, repository, scaffoldState, navigator, onResult)
    }
}
