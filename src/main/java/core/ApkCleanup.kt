package core

import android.content.Context
import java.io.File

/** Deletes the package files left in the app's external files directory by earlier installs. */
object ApkCleanup {
    fun clean(context: Context) {
        context.getExternalFilesDir(null)?.listFiles { file: File -> file.extension == "apk" }?.forEach { it.delete() }
    }
}
