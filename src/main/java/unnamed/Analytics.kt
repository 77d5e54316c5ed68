/*
 * Analytics settings; every property, including the Client list, is nullable and defaults to null.
 */
package unnamed

import androidx.annotation.Keep

@Keep
data class Analytics(
    var partner:String?=null,
    var service:String?=null,
    var client: List<Client>?=null,
    var affiliateId:String?=null,
    var enabled:Boolean?=null,
    var serviceCategory:String?=null,
    var contentCategory:String?=null
)
