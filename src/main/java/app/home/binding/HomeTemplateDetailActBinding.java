/*
 * Provides typed view references for the home_template_detail_act layout: a ConstraintLayout root,
 * an inner ConstraintLayout, three image views, a text view and a ViewPager2. inflate builds the
 * layout and hands it to bind, which resolves each child by id in a fixed order. bind throws on
 * the first missing child, so a returned binding always has all six children non-null.
 */
package app.home.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import androidx.viewpager2.widget.ViewPager2;

import com.velmetix.egm_home.R;

public final class HomeTemplateDetailActBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout root;

  @NonNull
  public final ConstraintLayout firstLayout;

  @NonNull
  public final ImageView closeIcon;

  @NonNull
  public final ImageView firstIcon;

  @NonNull
  public final ImageView moreIcon;

  @NonNull
  public final TextView firstText;

  @NonNull
  public final ViewPager2 detailPager;

  public HomeTemplateDetailActBinding(@NonNull ConstraintLayout root,
      @NonNull ConstraintLayout firstLayout, @NonNull ImageView closeIcon,
      @NonNull ImageView firstIcon, @NonNull ImageView moreIcon, @NonNull TextView firstText,
      @NonNull ViewPager2 detailPager) {
    this.root = root;
    this.firstLayout = firstLayout;
    this.closeIcon = closeIcon;
    this.firstIcon = firstIcon;
    this.moreIcon = moreIcon;
    this.firstText = firstText;
    this.detailPager = detailPager;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return root;
  }

  @NonNull
  public static HomeTemplateDetailActBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static HomeTemplateDetailActBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing the parent with false lets the root take its layout params from the parent, while
    // attaching is left to the addView below.
    View root = inflater.inflate(R.layout.home_template_detail_act, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static HomeTemplateDetailActBinding bind(@NonNull View rootView) {
    int id;
    // Leaving this block by break skips the return and goes to the throw, with id still holding
    // the id whose lookup failed.
    missingId: {
      // Lookups run in this order, so if both clFirst and vpDetail are absent only clFirst is
      // reported.
      id = R.id.clFirst;
      ConstraintLayout firstLayout = (ConstraintLayout) ViewBindings.findChildViewById(rootView, id);
      if (firstLayout == null) {
        break missingId;
      }

      id = R.id.ivClose;
      ImageView closeIcon = (ImageView) ViewBindings.findChildViewById(rootView, id);
      if (closeIcon == null) {
        break missingId;
      }

      id = R.id.ivFirst;
      ImageView firstIcon = (ImageView) ViewBindings.findChildViewById(rootView, id);
      if (firstIcon == null) {
        break missingId;
      }

      id = R.id.ivMore;
      ImageView moreIcon = (ImageView) ViewBindings.findChildViewById(rootView, id);
      if (moreIcon == null) {
        break missingId;
      }

      id = R.id.tvFirst;
      TextView firstText = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (firstText == null) {
        break missingId;
      }

      id = R.id.vpDetail;
      // findChildViewById returns null both when the id is absent and when the root is not a view
      // group; either case ends in the exception.
      ViewPager2 detailPager = (ViewPager2) ViewBindings.findChildViewById(rootView, id);
      if (detailPager == null) {
        break missingId;
      }

      return new HomeTemplateDetailActBinding((ConstraintLayout) rootView, firstLayout, closeIcon,
          firstIcon, moreIcon, firstText, detailPager);
    }
    // The message names the resource in package:type/entry form, for example ending in id/vpDetail
    // when the pager is missing.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
