/*
 * Holds one List reference for a delegated property; setValue replaces the reference itself and
 * getValue returns it as is to any owner.
 */
package pipeline

import kotlin.properties.ReadWriteProperty
import kotlin.reflect.KProperty

public class ListDelegate<T>(initialValue: List<T>) : ReadWriteProperty<Any, List<T>> {
    private var value: List<T> = initialValue

    override fun getValue(thisRef: Any, property: KProperty<*>): List<T> =
        value

    override fun setValue(thisRef: Any, property: KProperty<*>, value: List<T>) {
        this.value = value
    }
}
