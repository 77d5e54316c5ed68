/*
 * Turns an AppAction into a named navigation argument. Default value and nullability are copied
 * only when set, and the argument's type is mapped to a NavType.
 */
package dynamic.navigation

import android.content.Context
import androidx.navigation.NavType
import androidx.navigation.NamedNavArgument
import androidx.navigation.navArgument
import spec.AppAction
import spec.AppArgType

class NamedArgumentFactory(
    context: Context,
) {
    fun createArgument(argument: AppAction): NamedNavArgument =
        navArgument(
            name = argument.name,
        ) {
            // Fields left null keep the builder's defaults.
            if (argument.defaultValue != null) {
                defaultValue = argument.defaultValue
            }
            if (argument.nullable != null) {
                nullable = argument.nullable
            }
            when (argument.type) {
                AppArgType.STRING ->
                    type = NavType.StringType
                // Navigation's IntType rejects nullable arguments and needs an Int default value.
                AppArgType.INT -> {
                    type = NavType.IntType
                }
            }
        }
}
