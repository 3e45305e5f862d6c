/*
 * Shows a marker for a clip's tail transition, picking the empty or the filled image by whether
 * that transition has a cross, and passes the tail transition to a listener on click.
 */
package com.elnerex.gallery.widget.kit.supertimeline.plug.clip;

import android.content.Context;
import android.view.View;

import androidx.appcompat.widget.AppCompatImageView;

import com.elnerex.gallery.R;
import com.dordeno.jallarix.supertimeline.bean.ClipBean;
import com.dordeno.jallarix.supertimeline.bean.ClipInfoBean;
import com.elnerex.gallery.widget.kit.supertimeline.view.TimeLineHost;

public class CrossView extends AppCompatImageView {
	public interface ClickListener {
		void onClick2(ClipInfoBean transform);
	}

	public TimeLineHost timeline;
	public ClipBean clipBean;
	public ClickListener listener;

	public CrossView(Context context, final ClipBean clipBean,
			TimeLineHost timeline) {
		super(context);
		this.timeline = timeline;
		this.clipBean = clipBean;
		setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				if (listener != null) {
					// The tail transition is read at click time, so it reflects the bean's current
					// state.
					listener.onClick2(clipBean.getTailTransition());
				}
			}
		});
		updateImage();
	}

	/**
	 * The image is picked only here, so call this again after the tail transition changes.
	 */
	public void updateImage() {
		ClipBean bean = clipBean;
		if (!bean.getTailTransition().hasCross) {
			setImageBitmap(timeline.getTimeApi().getBitmap(
					R.drawable.gallery_kit_super_timeline_transform_empty));
		} else {
			setImageBitmap(timeline.getTimeApi().getBitmap(
					R.drawable.gallery_kit_super_timeline_transform_n));
		}
	}

	public void setListener(ClickListener listener) {
		this.listener = listener;
	}

}
