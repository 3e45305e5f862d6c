/*
 * Reads the device's year class on an IO coroutine and reports it as a one-entry event.
 */
package perf.inspector2

import android.content.Context
import com.facebook.device.yearclass.YearClass
import perf.inspector.ApmListener
import perf.inspector.EventReporter
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch

class DeviceInspector(private val listener : ApmListener)  {

    fun onEventYearClass(ctx: Context) {
        // The coroutine is in GlobalScope, so it is not cancelled with the caller.
        GlobalScope.launch(Dispatchers.IO) {
            val yearClass: Int = YearClass.get(ctx.applicationContext)
            val params = HashMap<String, String>(1)
            params["class"] = yearClass.toString()
            EventReporter.reportEvent("Dev_Device_Year_Class", params)
        }
    }

}
