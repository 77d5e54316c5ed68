/*
 * Builds the ConstraintLayout rules for one chapter row: the cover is pinned to the start edge,
 * the title and duration are stacked to its right, and the download slot is pinned to the end
 * edge. ChapterItem and DownloadControl must use these same string ids as their layoutId values.
 */
package app.audiobook.hero

import androidx.compose.ui.unit.dp
import androidx.constraintlayout.compose.ConstraintSetScope

object AudiobookConstraintSet : Function1<ConstraintSetScope, Unit> {

    override fun invoke(scope: ConstraintSetScope) {

        val image = scope.createRefFor("image")
        val title = scope.createRefFor("title")
        val timeLength = scope.createRefFor("timeLength")
        val downloadId = scope.createRefFor("Download_Id")

        scope.constrain(image) {
            top.linkTo(parent.top)
            start.linkTo(parent.start)
            bottom.linkTo(parent.bottom)
        }
        scope.constrain(title) {
            start.linkTo(image.end, 14.dp)
            top.linkTo(parent.top, 2.5.dp)
            // Ending the title at the download slot keeps a long title from running under the
            // icon.
            end.linkTo(downloadId.start, 2.5.dp)
        }
        scope.constrain(timeLength) {
            start.linkTo(image.end, 14.dp)
            top.linkTo(title.bottom, 2.5.dp)
        }
        scope.constrain(downloadId) {
            end.linkTo(parent.end)
            top.linkTo(parent.top)
            bottom.linkTo(parent.bottom)
        }
    }

}
