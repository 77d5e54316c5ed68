/*
 * Renders a 64 dp profile image beside up to three text lines (name, phone, member-since date),
 * followed by a divider. All values come from the ProfileState passed as dynamicData. Two custom
 * properties of structure decide whether the name and phone lines appear. Missing user fields
 * become empty strings rather than hiding their lines.
 */
package profile.ui

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.material.Divider
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import app.download2.formatDate
import app.ui.UiHelpers
import app.ui.render.CompositionLocals.LocalTypography
import app.ui.render.CompositionLocals.LocalColorPalette
import app.ui.render.getCustomProperties
import app.ui.render.getModifier
import app.screens.ProfileImage
import catalog.model.UIStructure
import profile.ProfileState
import es.vodafone.games.R
import ui.ColumnScope

@Composable
fun MemberInfo(
    structure: UIStructure,
    modifier: Modifier = Modifier,
    dynamicData: Any? = null,
    onDataUpdate: ((ColumnScope) -> Unit)? = null,
) {
    // dynamicData must be a non-null ProfileState; any other value makes this cast throw.
    val data = dynamicData as ProfileState
    // isNullOrEmpty treats only null and the empty string as missing, so a whitespace-only name is
    // kept as is.
    val description =
        if (!(data.user.name.isNullOrEmpty())) {
            data.user.name.toString()
        } else {
            ""
        }
    val card = data.user.phone ?: ""
    // The localized label and the formatted date are joined by one space; the elvis fallback only
    // satisfies the type, since the empty case is already excluded.
    val memberSince =
        if (!(data.user.memberSince.isNullOrEmpty())) {
            stringResource(R.string.memberSince) + " " + formatDate(
                data.user.memberSince ?: "",
                false
            )
        } else {
            ""
        }
    // runCatching turns any failure in the lookup or in asBoolean into null, and null counts as
    // false, so the name is hidden unless the property is present and true.
    val showUserName: Boolean =
        (runCatching {
            structure.getCustomProperties()?.get("showUserName")?.asBoolean
        }.getOrNull() as Boolean?) ?: false
    // Same lookup for hideAnonymizedMsisdn; the phone line shows unless this reads true. Example:
    // showUserName true and no hideAnonymizedMsisdn shows both name and phone.
    val hideCardNumber: Boolean =
        (runCatching {
            structure.getCustomProperties()?.get("hideAnonymizedMsisdn")?.asBoolean
        }.getOrNull() as Boolean?) ?: false

    // Here full width is added after the structure modifiers are merged.
    val finalModifier =
        UiHelpers.applyModifierList(
            modifier,
            structure.getModifier()
        ).fillMaxWidth(1f)

    Column(
        modifier = finalModifier,
        verticalArrangement = Arrangement.Center,
        horizontalAlignment = Alignment.Start
    ) {
        Row(
            modifier = Modifier.padding(horizontal = 16.dp),
            horizontalArrangement = Arrangement.Start,
            verticalAlignment = Alignment.Top
        ) {
            ProfileImage(
                modifier = Modifier.size(64.dp),
                image = data.image
            )

            Spacer(modifier = Modifier.width(8.dp))
            Column(
                modifier = Modifier,
                verticalArrangement = Arrangement.Top,
                horizontalAlignment = Alignment.Start
            ) {
                if (showUserName) {
                    Text(
                        text = description,
                        overflow = TextOverflow.Ellipsis,
                        style = LocalTypography.current.h2.copy(
                            color = LocalColorPalette.current.textPrimary,
                            fontWeight = FontWeight.Bold,
                            lineHeight = 19.sp
                        )
                    )
                }

                // The 4 dp spacer sits inside this branch, so hiding the phone also removes its
                // gap.
                if (hideCardNumber.not()) {
                    Spacer(modifier = Modifier.height(4.dp))
                    val style1 =
                        LocalTypography.current.h2.copy(
                            color = LocalColorPalette.current.textSecondary,
                            fontSize = 12.sp,
                            lineHeight = 16.sp
                        )

                    Text(
                        text = card,
                        overflow = TextOverflow.Ellipsis,
                        style = style1
                    )
                }
                // The member-since line and its spacer are drawn even when the text is empty.
                Spacer(modifier = Modifier.height(4.dp))
                val style2 =
                    LocalTypography.current.h2.copy(
                        color = LocalColorPalette.current.textTertiary,
                        fontSize = 12.sp,
                        lineHeight = 16.sp
                    )

                Text(
                    text = memberSince,
                    overflow = TextOverflow.Ellipsis,
                    style = style2
                )
            }
        }

        Spacer(modifier = Modifier.height(23.5.dp))
        // The 16 dp horizontal padding matches the row above, so the divider lines up with the
        // image and text.
        Divider(
            modifier = Modifier.padding(horizontal = 16.dp),
            color = LocalColorPalette.current.divider
        )
    }
}
