/*
 * Reports through onPermissionGranted whether all listed permissions are held, and when any is
 * missing and requestOnLaunch is true, asks the system for the whole array once and reduces the
 * answer to one Boolean.
 */
package app.download2

import android.content.pm.PackageManager
import androidx.activity.compose.rememberLauncherForActivityResult
import androidx.activity.result.contract.ActivityResultContracts
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.ui.platform.LocalContext
import androidx.core.content.ContextCompat
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

@Composable
fun PermissionsHandler(
    requestOnLaunch: Boolean = false,
    permissions: Array<String>,
    onPermissionGranted: (Boolean) -> Unit
) {
    val context = LocalContext.current

    val scope = rememberCoroutineScope()

    val launcher = rememberLauncherForActivityResult(
        contract = ActivityResultContracts.RequestMultiplePermissions(),
        onResult = { permissionsMap: Map<String, Boolean> ->
            if (permissionsMap.values.isNotEmpty()) {
                // reduce throws on an empty collection, hence the guard above; for example
                // {CAMERA=true, RECORD_AUDIO=false} gives false, and an empty map reports nothing.
                val allGranted = permissionsMap.values.reduce { acc, next -> acc && next }
                if (allGranted) {
                    // A grant is delivered from a Main-dispatcher coroutine, while a denial is
                    // reported directly inside the result callback.
                    scope.launch(Dispatchers.Main) {
                        onPermissionGranted(true)
                    }
                } else {
                    onPermissionGranted(false)
                }
            }
        }
    )

    // Checked on every recomposition, so onPermissionGranted(true) is called again each time this
    // recomposes while granted; an empty array counts as granted.
    val hasPermissions =
        permissions.all { ContextCompat.checkSelfPermission(context, it) == PackageManager.PERMISSION_GRANTED }
    if (hasPermissions) {
        onPermissionGranted(true)
    } else {
        // Keyed on a constant, so the request runs once while this branch stays composed; with
        // requestOnLaunch false nothing is asked or reported.
        LaunchedEffect(true) {
            if (requestOnLaunch) {
                launcher.launch(permissions)
            }
        }
    }
}
