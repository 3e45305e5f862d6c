/*
 * MdDevelopMainAct.openItem adds the config uid to the route only for RouterConfig.
 */
package com.welvilio.face.develop.module.module.dev.bean

/**
 * How a develop-tools entry opens: [Router] goes to the route in the entry's path, [RouterConfig]
 * opens the config page whose uid the entry carries.
 */
enum class DevelopType {
    Router,
    RouterConfig,
}
