/*
 * One-method contract: extra may be null, while the activity and the model are always passed.
 */
package intercept

import android.app.Activity
import com.welvilio.face.base.todo.TODOParamModel

/**
 * Runs a "todo" (a banner or deep-link action, by its todoCode) from the given activity:
 * opens the route or page that the code names.
 */
interface TodoInterceptor {

    fun executeTodo(activity: Activity, model: TODOParamModel, extra: String?)
}
