/*
 * Writes through ServiceLocator on every save and keeps no copy; the instance is created eagerly
 * in the companion.
 */
package store

import app.service.registry.ServiceLocator

/** Saves the option chosen for a develop setting into the develop service. */
class SelectionStore private constructor() {

    fun save(key: String, tag: Int) {
        ServiceLocator.getMdDevelopService().putIntValue(key, tag)
    }

    companion object {
        @JvmStatic
        val instance = SelectionStore()
    }
}
