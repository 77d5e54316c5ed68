/*
 * Declares suspending operations to fetch, store, list and select RemoteDevice items;
 * getTranslationItem may return null.
 */
package app.translations.api

import app.device.model.PutDeviceRequest
import app.device.model.RemoteDevice

interface TranslationsRepository {
    suspend fun getTranslationItem(id: String): RemoteDevice?
    suspend fun storeTranslations(item: PutDeviceRequest, version: String)
    suspend fun getLanguages(): List<RemoteDevice>
    suspend fun setLanguage(id: String)
}
