/*
 * Shows a bottom-anchored, full-width dialog with the signed-in account's avatar, nickname and
 * email from GalleryViewModel, and runs a disconnect callback when its button is tapped. onCreate
 * closes any instance built without a callback. onCreateView then sets up the window, inflates the
 * layout, binds the button and the three account views, and fills them. onViewCreated wires the
 * button last, relying on those views already being bound.
 */
package app.gallery2

import android.os.Bundle
import android.util.DisplayMetrics
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.WindowManager
import android.widget.ImageView
import android.widget.TextView
import androidx.fragment.app.DialogFragment
import com.bumptech.glide.request.RequestOptions
import com.elnerex.gallery.R
import com.bumptech.glide.Glide
import viewmodel.GalleryViewModel

class GoogleDisconnectDialog : DialogFragment {

    lateinit var contentView: View

    private var onDisconnect: (() -> Unit)? = null
    private lateinit var viewModel: GalleryViewModel

    /**
     * Callback and view model come only through this constructor. The system re-creates the dialog
     * (after a rotation or a restored process) through the one without arguments, without them, so
     * that copy closes again at once.
     */
    constructor(disconnect: () -> Unit, viewModel: GalleryViewModel) {
        this.onDisconnect = disconnect
        this.viewModel = viewModel
    }

    constructor()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // The callback stands in for both constructor arguments: when it is null, viewModel was
        // never set either.
        if (onDisconnect == null) dismiss()
    }

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        var dm = DisplayMetrics()
        val dialog = dialog
        val dialogWindow = dialog?.window
        val wm = dialogWindow?.windowManager
        wm?.run {
            defaultDisplay?.getMetrics(dm)
        }
        dialogWindow?.run {
            // Dropping the decor padding and the window background lets the inflated layout reach
            // the screen edges.
            decorView?.setPadding(0, 0, 0, 0)
        }
        dialogWindow?.run {
            setBackgroundDrawableResource(android.R.color.transparent)
        }
        val attr = dialogWindow?.attributes
        attr?.run {
            gravity = Gravity.BOTTOM
        }
        attr?.run {
            width = WindowManager.LayoutParams.MATCH_PARENT
        }

        // Writing the changed attributes back is what applies the bottom gravity and full width to
        // the window.
        dialogWindow?.attributes = attr
        contentView =
            inflater.inflate(R.layout.gallery_google_disconnect_dialog, container)
        disconnectBtn = contentView.findViewById(R.id.click)
        accountInfoHead = contentView.findViewById(R.id.head)
        accountInfoNickname = contentView.findViewById(R.id.nickname)
        accountInfoEmail = contentView.findViewById(R.id.email)

        accountInfoEmail.setText(viewModel.getEmail())
        accountInfoNickname.setText(viewModel.getNickname())

        // The avatar URL loads cropped to a circle, with the default profile drawable shown while
        // loading and when the load fails.
        Glide.with(accountInfoHead)
            .load(viewModel.getHeadUrl())
            .apply(
                RequestOptions.circleCropTransform()
                    .placeholder(R.drawable.gallery_google_account_profile_default)
                    .error(R.drawable.gallery_google_account_profile_default)
            )
            .into(accountInfoHead)
        return contentView
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        dialog?.setCanceledOnTouchOutside(true)
        disconnectBtn.setOnClickListener(object :View.OnClickListener{
            override fun onClick(v: View) {
                // Dismissal is requested before the callback runs, so the callback cannot count on
                // the dialog still being shown.
                dismiss()
                onDisconnect?.invoke()
            }
        });
    }


    override fun onDestroyView() {
        super.onDestroyView()
    }

    /**
     * Bound in onCreateView; reading any of them before that throws
     * UninitializedPropertyAccessException.
     */
    lateinit var disconnectBtn: View
    lateinit var accountInfoHead: ImageView
    lateinit var accountInfoNickname: TextView
    lateinit var accountInfoEmail: TextView
}
