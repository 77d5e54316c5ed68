/*
 * TypeToken subclass that keeps List<String> available to Gson despite type erasure.
 */
package app.download2

class StringListTypeToken : com.google.gson.reflect.TypeToken<List<String>>()
