package app.consent

/**
 * The id that the analytics clients identify this user by; null when none is stored yet.
 */
interface ConsentProvider {
    val visitorId: String?
}
