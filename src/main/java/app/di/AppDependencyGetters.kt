package app.di

import android.app.Application
import app.persistence2.PlatformAssetsAccess
import app.wallet3.DriverFactory

/** [AppDependencies.application] in the getter form the decompiled callers use. */
fun AppDependencies.getApplication(): Application = application

/** [AppDependencies.viewConfiguration] (the wallet database's driver factory) in getter form. */
fun AppDependencies.getViewConfiguration(): DriverFactory = viewConfiguration

/** [AppDependencies.settings] (the bundled assets access) in getter form. */
fun AppDependencies.getSettings(): PlatformAssetsAccess = settings
