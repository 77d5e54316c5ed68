package app.ui

import app.ui.render.LocalAsyncViewHost

/** The structure engine of the screen, under the name the generic structure screen reads it. */
val LocalViewConfiguration get() = LocalAsyncViewHost
