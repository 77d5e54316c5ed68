/*
 * Holds one mutable navigation entry: id, route, icon image request and title.
 */
package io

import coil.request.ImageRequest

data class NavigationItem(
    var id: Int,
    var route: String,
    var icon: ImageRequest,
    var title: String,
)
