package images

/** This artwork URL template filled for a square image of [size] pixels; "" for none. */
fun String?.getUri(size: Int): String = buildImageUrl(this, size)
