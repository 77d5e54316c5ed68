/*
 * Builds an about panel from the installed package and the structure's JSON data. It reads the
 * "appInfo" string, the package's version name and its version code. It then lays them out in a
 * centered column: a logo, a row with the version and build labels in the palette's highlight
 * color, and the info text. If a package lookup throws NameNotFoundException, it is logged and the
 * value falls back to an empty version or a build number of 0.
 */
package app.ui.about

import android.content.pm.PackageManager
import android.os.Build
import androidx.compose.foundation.Image
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.layout.wrapContentSize
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.buildAnnotatedString
import androidx.compose.ui.unit.dp
import es.vodafone.games.R
import app.download2.getPackageInfoCompat
import ui.ColumnScope
import app.ui.render.CompositionLocals.LocalColorPalette
import app.ui.render.jsonData
import catalog.model.UIStructure

@Composable
fun AboutAppContent(structure: UIStructure, modifier: Modifier = Modifier, extra: Any? = null, content: ((ColumnScope) -> Unit)? = null) {
    val context = LocalContext.current
    val jsonObject = jsonData(structure)
    // If jsonData returns null or the "appInfo" key is absent, the info text is empty rather than
    // failing.
    val appInfoText = jsonObject?.get("appInfo")?.asString ?: ""
    val versionLabel = stringResource(R.string.versionLabel)
    // versionName may be null in the package info, and null shows as an empty version after the
    // label.
    val version: String = try {
        getPackageInfoCompat(context.packageManager, context.packageName).versionName ?: ""
    } catch (e: PackageManager.NameNotFoundException) {
        e.printStackTrace()
        ""
    }
    val version_text = "$versionLabel $version"
    // The separator position is looked up but not used.
    version_text.indexOf(":")
    val buildLabel = stringResource(R.string.buildLabel)
    // On API 28 and newer, longVersionCode is read, because versionCode is deprecated there. Older
    // devices widen the int code. For example, code 42 shows as the label followed by " 42".
    val longVersion = try {
        val packageInfo = getPackageInfoCompat(context.packageManager, context.packageName)
        if (Build.VERSION.SDK_INT >= 28) packageInfo.longVersionCode else packageInfo.versionCode.toLong()
    } catch (e: PackageManager.NameNotFoundException) {
        e.printStackTrace()
        0L
    }
    val build_text = "$buildLabel $longVersion"
    build_text.indexOf(":")

    // These annotated strings hold the same "label value" text as version_text and build_text, and
    // are what the row displays.
    val versionAnnotated = buildAnnotatedString {
        append(versionLabel)
        append(" ")
        append(version)
    }
    val buildAnnotated = buildAnnotatedString {
        append(buildLabel)
        append(" ")
        append(longVersion.toString())
    }

    Column(
        modifier = Modifier.fillMaxWidth(),
        horizontalAlignment = Alignment.CenterHorizontally
    ) {
        Spacer(modifier = Modifier.height(24.dp))

        Image(
            painter = painterResource(R.drawable.ic_logo),
            contentDescription = "Logo",
            modifier = Modifier
                .wrapContentSize()
                .size(width = 38.dp, height = 32.dp)
        )
        Spacer(modifier = Modifier.height(24.dp))
        Row {
            Text(text = versionAnnotated, style = TextStyle(color = LocalColorPalette.current.highlight))
            Spacer(modifier = Modifier.width(8.dp))
            Text(text = buildAnnotated, style = TextStyle(color = LocalColorPalette.current.highlight))
        }
        Spacer(modifier = Modifier.height(24.dp))

        // Only the info text gets side padding, so long text wraps 16 dp from each edge while the
        // logo and version row stay centered.
        Text(
            text = appInfoText,
            modifier = Modifier.padding(start = 16.dp, end = 16.dp),
            color = LocalColorPalette.current.text
        )
    }
}
