/*
 * Shows a vertical list of text results with one blank placeholder row at the top and one at the
 * bottom, so adapter positions 1..items.size map to items[position - 1]. Each bound row reports
 * its measured height once, through a layout listener, into itemHeights. setEmptyHeight then sizes
 * both placeholders from those heights, so the first and last text rows can sit centred within a
 * span of emptyHeight. findPositionForOffset reads the same heights to turn a scroll offset into a
 * row position, and selectedIndex picks the row drawn in the highlight colour.
 */
package voice

import android.annotation.SuppressLint
import android.content.Context
import android.util.Log
import android.util.SparseArray
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.velmetix.egm_home.R
import androidx.core.content.ContextCompat

class VoiceResultAdapter(
    context: Context
) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    /**
     * Measured row heights keyed by adapter position, filled on the first layout of each bound
     * row; key 0 holds the computed top placeholder height.
     */
    var itemHeights = SparseArray<Int>()
    /**
     * Total span the placeholders are sized against; it can change only through setEmptyHeight.
     */
    var emptyHeight = 0
        private set
    /**
     * Height given to the top placeholder: half of emptyHeight minus half of row 1's height.
     */
    var firstItemHeight = 0
    var items = mutableListOf<String>()

    val resultViewType = 9
    val emptyViewType = 10

    /**
     * Adapter position, not item index, drawn in the highlight colour; 1 is the first text row.
     */
    var selectedIndex = 1

    val tag = "VoiceVoice"

    override fun getItemCount(): Int {
        //首尾各增加一个空Item
        return items.size + 2
    }

    override fun getItemViewType(position: Int): Int {
        return when {
            position == 0 -> {
                //首部占位布局的ViewType为10
                emptyViewType
            }
            position > items.size -> {
                //尾部占位布局的ViewType为10
                emptyViewType
            }
            else -> {
                //文本布局的ViewType为9
                resultViewType
            }
        }
    }

    /**
     * Walks rows 1..items.size, stacking their heights into consecutive bands, and returns the row
     * whose band holds offsetY. Row 1 adds only half its height because the top placeholder
     * already centres it, and a row with no recorded height adds no band. Example: heights 100, 80
     * and 60 give the bands [0,50), [50,130) and [130,190), so 140 returns 3 and 200 also returns
     * 3.
     */
    fun findPositionForOffset(offsetY: Int): Int {
        if (offsetY <= 0) {
            return 1
        }
        var findPos = 1
        var top = 0
        var bottom = 0
        for (i in 1..items.size) {
            itemHeights[i]?.let {
                when (i) {
                    1 -> {
                        top = bottom
                        bottom += (itemHeights[i]!! / 2)
                    }
                    else -> {
                        top = bottom
                        bottom += itemHeights[i]!!
                    }
                }
                if (offsetY in top until bottom) {
                    return i
                }
                // An offset past the last band selects the last row; if no band matches and the
                // last row has no height, the result stays 1.
                if (i == items.size && offsetY > bottom) {
                    findPos = i
                }
            }
        }
        return findPos
    }


    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, @SuppressLint("RecyclerView") position: Int) {
        if (holder is ResultViewHolder && position > 0) {
            // Position 0 is the top placeholder, so text rows are shifted by one.
            holder.textView.text = items[position - 1]
            if (selectedIndex == position) {
                holder.textView.setTextColor(
                    ContextCompat.getColor(
                        holder.textView.context,
                        R.color.fr_color_mask_white_80
                    )
                )
            } else {
                holder.textView.setTextColor(
                    ContextCompat.getColor(
                        holder.textView.context,
                        R.color.fr_color_fill_1
                    )
                )
            }
        }
        if (holder is EmptyViewHolder) {
            val params = holder.itemView.layoutParams
            //首尾布局高度
            if (position == 0 || emptyHeight <= 0) {
                if (position == 0 && firstItemHeight > 0) {
                    params.height = firstItemHeight
                }
            } else {
                // The bottom placeholder is half of emptyHeight minus half the last row's height,
                // so the last row can centre: 600 and 80 give 260. With no recorded height it
                // falls back to half of emptyHeight.
                itemHeights?.get(items.size)?.let {
                    //第数据集长度+1个位置是EndItem,获取倒数第一个正文区域Item的高度
                    params.height = emptyHeight / 2 - it / 2
                } ?: let {
                    params.height = emptyHeight / 2
                }
            }
            // Reassigning layoutParams makes the view lay out again with the new height.
            holder.itemView.layoutParams = params
        }

        // Only positions with no recorded height get a listener, and the bottom placeholder is
        // measured too; the listener stores the height under the position captured at bind time.
        if (position > 0 && null == itemHeights[position]) {
            Log.d(tag, "addOnLayoutChangeListener: $position")
            holder.itemView.addOnLayoutChangeListener(object : View.OnLayoutChangeListener {
                override fun onLayoutChange(
                    v: View?,
                    left: Int,
                    top: Int,
                    right: Int,
                    bottom: Int,
                    oldLeft: Int,
                    oldTop: Int,
                    oldRight: Int,
                    oldBottom: Int
                ) {
                    Log.d(tag, "onLayoutChange:$position    ${v?.height}  ")
                    v?.let {
                        itemHeights.put(position, it.height)
                        // Removing the listener keeps only the first measured height for this
                        // position.
                        holder.itemView.removeOnLayoutChangeListener(this)
                    }
                }
            })
        }
    }

    override fun onCreateViewHolder(
        parent: ViewGroup,
        viewType: Int
    ): RecyclerView.ViewHolder {
        return when (viewType) {
            emptyViewType -> {
                EmptyViewHolder(
                    LayoutInflater.from(parent.context)
                        .inflate(R.layout.item_voice_empty, parent, false)
                )
            }
            else -> {
                ResultViewHolder(
                    LayoutInflater.from(parent.context)
                        .inflate(R.layout.item_voice_result, parent, false)
                )
            }
        }
    }

    /**
     * Sets the top placeholder to it/2 minus half of row 1's height (600 and 100 give 250) and
     * stores that at key 0. It then rebinds both placeholders so onBindViewHolder applies the new
     * heights. If row 1 has not been measured yet, firstItemHeight is simply it/2.
     */
    fun setEmptyHeight(it: Int) {
        Log.d(
            tag, "setEmptyHeight: $it   $itemHeights"
        )
        emptyHeight = it
        firstItemHeight = it / 2
        itemHeights[1]?.let { firstHeight ->
            firstItemHeight -= firstHeight / 2
        }
        itemHeights.put(0, firstItemHeight)
        notifyItemChanged(0)
        notifyItemChanged(items.size + 1)
    }

    class ResultViewHolder(containerView: View) : RecyclerView.ViewHolder(containerView) {
        val textView: TextView
        init {
            // The TextView is looked up once per holder, so each later bind reuses it.
            textView = containerView.findViewById(R.id.tv)
        }
    }

    class EmptyViewHolder(containerView: View) : RecyclerView.ViewHolder(containerView)
}
