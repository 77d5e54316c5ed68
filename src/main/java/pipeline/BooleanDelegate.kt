/*
 * Holds one mutable Boolean for a delegated property and returns whatever was last set, whichever
 * object or property reads it.
 */
package pipeline

import kotlin.properties.ReadWriteProperty
import kotlin.reflect.KProperty

public class BooleanDelegate(initialValue: Boolean) : ReadWriteProperty<Any, Boolean> {
    private var value: Boolean = initialValue

    override fun getValue(thisRef: Any, property: KProperty<*>): Boolean =
        value

    override fun setValue(thisRef: Any, property: KProperty<*>, value: Boolean) {
        this.value = value
    }
}
