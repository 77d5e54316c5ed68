package errorutil

import io.ktor.client.features.ResponseException

/** The text that tells what went wrong: the HTTP status of a refused request, else the error's own message. */
fun errorMessage(error: Throwable): String =
    (error as? ResponseException)?.response?.status?.toString() ?: error.message ?: error.toString()
