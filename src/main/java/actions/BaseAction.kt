/*
 * Base type for objects that can be invoked with no arguments, returning Unit, and serialized
 * through java.io.Serializable.
 */
package actions

import java.io.Serializable

abstract class BaseAction: Function0<Unit>,
    Serializable
