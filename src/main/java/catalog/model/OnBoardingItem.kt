/*
 * Holds one onboarding page's title, subtitle and image URL, none of which may be null.
 */
package catalog.model

data class OnBoardingItem(
    val title: String,
    val subTitle: String,
    val imageUrl: String
)
