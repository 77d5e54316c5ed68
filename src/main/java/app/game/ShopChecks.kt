package app.game

import android.content.Context
import app.domain.ArticleDto
import app.download2.isInstalledFromStore

/** Whether subscriptions go through the app store: the app was installed from one (see isInstalledFromStore). */
fun ArticleDto.isShop(context: Context): Boolean = isInstalledFromStore(context)
