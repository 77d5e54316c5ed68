/*
 * The first four lambdas take a LazyGridItemScope receiver and the last two take a LazyItemScope,
 * so each fits only its matching lazy container. None of them reads its receiver.
 */
package app.paging

import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.foundation.lazy.grid.LazyGridItemScope
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import app.screens.ProfileContent

/**
 * Composable item contents used by the paginated lists and grids.
 */
object PagingComposables {


    val progressLambda: @Composable LazyGridItemScope.() -> Unit = {
        ProfileContent(
            modifier = Modifier.fillMaxSize()
        )
    }

    /**
     * spacerLambda and dividerLambda are identical: an empty box that only takes up the cell's
     * space.
     */
    val spacerLambda: @Composable LazyGridItemScope.() -> Unit = {
        Box(Modifier.fillMaxSize())
    }

    /**
     * The modifier is full width and 56 dp tall, and it passes through b1.c_2.U with 0f, 8 and 1
     * before it reaches ProfileContent.
     */
    val footerLambda: @Composable LazyGridItemScope.() -> Unit = {
        ProfileContent(
            modifier = b1.c_2.U(
                Modifier
                    .fillMaxWidth(1f)
                    .height(56.dp),
                0f,
                8,
                1
            )
        )
    }

    val dividerLambda: @Composable LazyGridItemScope.() -> Unit = {
        Box(Modifier.fillMaxSize())
    }

    val fillLambda: @Composable LazyItemScope.() -> Unit = {
        ProfileContent(
            modifier = c(1f)
        )
    }

    /**
     * The modifier sets the row's full width only and no height, so ProfileContent's own content
     * decides the height.
     */
    val boxLambda: @Composable LazyItemScope.() -> Unit = {
        ProfileContent(
            modifier = Modifier.fillMaxWidth(1f)
        )
    }
}
