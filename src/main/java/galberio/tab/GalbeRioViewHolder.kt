/*
 * Bare RecyclerView holder that only wraps the given item view.
 */
package galberio.tab

import android.view.View
import androidx.recyclerview.widget.RecyclerView

class GalbeRioViewHolder(view: View) : RecyclerView.ViewHolder(view)
