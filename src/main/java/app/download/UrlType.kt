/*
 * Enumerates URL kinds, each paired with a camel-case string in type.
 */
package app.download

enum class UrlType(val type: String) {

    BINARY_DOWNLOAD("binaryDownload"),

    LINK("link"),

    APP_STORE("appStore")
}
