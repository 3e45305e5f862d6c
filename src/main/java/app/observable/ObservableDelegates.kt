/*
 * Supplies property delegates. notNull forwards to the standard library, while observable and
 * vetoable wrap PropertyDelegate around a lambda: one runs after each stored change, the other
 * decides before storing whether the change happens.
 */
package app.observable

import kotlin.properties.Delegates
import kotlin.properties.ReadWriteProperty
import kotlin.reflect.KProperty

object ObservableDelegates {
    fun <T : Any> notNull(): ReadWriteProperty<Any?, T> {
        return Delegates.notNull<T>()
    }

    fun <T> observable(initialValue: T, onChange: (property: KProperty<*>, oldValue: T, newValue: T) -> Unit): ReadWriteProperty<Any?, T> =
        object : PropertyDelegate<T>(initialValue) {
            override fun afterChange(property: KProperty<*>, oldValue: T, newValue: T) = onChange(property, oldValue, newValue)
        }

    fun <T> vetoable(initialValue: T, onChange: (property: KProperty<*>, oldValue: T, newValue: T) -> Boolean): ReadWriteProperty<Any?, T> =
        object : PropertyDelegate<T>(initialValue) {
            // If the lambda returns false, the old value is kept and afterChange is skipped.
            override fun beforeChange(property: KProperty<*>, oldValue: T, newValue: T): Boolean = onChange(property, oldValue, newValue)
        }
}
