/*
 * Base class for delegates that keep their value in a public field and run beforeChange, then
 * afterChange, around each assignment made through the property.
 */
package app.observable

import kotlin.properties.ReadWriteProperty
import kotlin.reflect.KProperty

abstract class PropertyDelegate<V> (var value: V) : ReadWriteProperty<Any?, V> {
    override fun getValue(tid: Any?, property: KProperty<*>): V = value
    override fun setValue(tid: Any?, property: KProperty<*>, newValue: V) {
        val oldValue = value
        // A veto leaves the value untouched and skips afterChange, so rejected values are never
        // reported.
        if (!beforeChange(property, oldValue, newValue)) {
            return
        }
        value = newValue
        afterChange(property, oldValue, newValue)
    }
    open fun beforeChange(property: KProperty<*>, oldValue: V, newValue: V): Boolean = true
    open fun afterChange(property: KProperty<*>, oldValue: V, newValue: V) {}
}
