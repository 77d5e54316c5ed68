/*
 * Per-service client settings used inside Analytics; every property is nullable, null by default.
 */
package unnamed

import androidx.annotation.Keep

@Keep
data class Client(
    var service:String?=null,
    var enabled:Boolean?=null,
    var token:String?=null,
    var accountId:String?=null,
    var eventMapper:Map<String, String>?=null,
    var pushToken:String?=null
)
