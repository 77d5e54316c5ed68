package remote.models

import kotlinx.serialization.SerializationException

/** Thrown by the hand-written serializers of this package for an element index they do not know (the library's own is internal). */
internal class UnknownFieldException(index: Int) : SerializationException("An unknown field for index $index")
