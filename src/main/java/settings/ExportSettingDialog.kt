package settings

import android.os.Bundle
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.WindowManager
import androidx.fragment.app.DialogFragment
import androidx.fragment.app.FragmentManager
import com.velmetix.egm_editor.export.ExportSettingItemView
import ui.binding.ExportSettingDialogBinding

/**
 * The editor's export settings: resolution (0 480P, 1 720P, 2 1080P, as the title view shows
 * them) and frame rate (24, 30, 60). A pick marks its row and tells the listener.
 */
class ExportSettingDialog(private var resolution: Int, private var fps: Int) : DialogFragment() {

    interface Listener {
        fun onResolutionChanged(resolution: Int)
        fun onFpsChanged(fps: Int)
    }

    private var listener: Listener? = null
    private var binding: ExportSettingDialogBinding? = null

    /**
     * The system re-creates the dialog (after a rotation or a restored process) through this one;
     * that copy has no listener, so it closes again at once.
     */
    constructor() : this(0, 0)

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        if (savedInstanceState != null) dismiss()
    }

    fun setListener(listener: Listener?) {
        this.listener = listener
    }

    fun show(manager: FragmentManager) {
        show(manager, "ExportSettingDialog")
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        val viewBinding = ExportSettingDialogBinding.inflate(inflater, container, false)
        binding = viewBinding
        resolutionItems(viewBinding).forEach { (item, value) ->
            item.setOnClickListener {
                if (resolution != value) {
                    resolution = value
                    listener?.onResolutionChanged(value)
                }
                refresh()
            }
        }
        fpsItems(viewBinding).forEach { (item, value) ->
            item.setOnClickListener {
                if (fps != value) {
                    fps = value
                    listener?.onFpsChanged(value)
                }
                refresh()
            }
        }
        return viewBinding.root
    }

    override fun onStart() {
        super.onStart()
        dialog?.window?.run {
            setLayout(WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.WRAP_CONTENT)
            setGravity(Gravity.BOTTOM)
            setBackgroundDrawableResource(android.R.color.transparent)
        }
        refresh()
    }

    /** Marks the rows of the current resolution and frame rate; before the view exists it does nothing. */
    fun refresh() {
        val viewBinding = binding ?: return
        resolutionItems(viewBinding).forEach { (item, value) -> item.setChoose(value == resolution) }
        fpsItems(viewBinding).forEach { (item, value) -> item.setChoose(value == fps) }
    }

    override fun onDestroyView() {
        super.onDestroyView()
        binding = null
    }

    private fun resolutionItems(b: ExportSettingDialogBinding): List<Pair<ExportSettingItemView, Int>> =
        listOf(b.esiv480 to 0, b.esiv720 to 1, b.esiv1080 to 2)

    private fun fpsItems(b: ExportSettingDialogBinding): List<Pair<ExportSettingItemView, Int>> =
        listOf(b.esiv24 to 24, b.esiv30 to 30, b.esiv60 to 60)
}
