/*
 * Adapts a Kotlin function to View.OnClickListener, forwarding each clicked view to the stored
 * callback.
 */
package app.gallery2

import android.view.View

class FunctionClickListener(callback: (View?) -> Unit): View.OnClickListener{

    private val callback: (View?) -> Unit

    init{
        this.callback = callback
    }

    override fun onClick(v: View?) {
        callback.invoke(v)
    }

}
