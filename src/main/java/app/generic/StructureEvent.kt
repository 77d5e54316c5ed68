package app.generic

// События, которые store отправляет экрану
sealed class StructureEvent {
    /**
     * Carries no payload, so the screen gets no error details.
     */
    object ShowError : StructureEvent()
}
