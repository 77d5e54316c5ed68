/*
 * A TypeToken subclass that fixes its type argument as List<String>.
 */
package app.screens

import ei.TypeToken

private class StringListTypeToken : TypeToken<List<String>>()
