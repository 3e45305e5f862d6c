/*
 * Binds the app info screen layout to typed fields: the root LinearLayout, three LinearLayout
 * rows, a Toolbar and nineteen AppCompatTextView fields. The inflate overloads inflate the layout,
 * optionally add it to a parent, and hand the root to bind; bind can also be called on a root
 * inflated elsewhere. bind looks each view up by id among the root's descendants in field order,
 * and the constructor receives them positionally. So the field list, the lookups and the argument
 * list must stay in step when a view is added or removed.
 */
package app.develop.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.appcompat.widget.Toolbar;

import com.welvilio.face.develop.R;


import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

public final class AppInfoBinding implements ViewBinding {
  /**
   * Always the view passed to bind, cast to LinearLayout. getRoot returns it, so it is the
   * inflated layout itself rather than any parent it was attached to.
   */
  @NonNull
  public final LinearLayout rootView;

  @NonNull
  public final LinearLayout llDeviceId;

  @NonNull
  public final LinearLayout llPackageName;

  @NonNull
  public final LinearLayout llVersionNumber;

  /**
   * Declared as the AppCompat Toolbar, so the view carrying R.id.toolbar in the layout must be
   * that class or a subclass. Otherwise the cast in bind throws ClassCastException instead of the
   * missing-view error.
   */
  @NonNull
  public final Toolbar toolbar;

  @NonNull
  public final AppCompatTextView tvCountry;

  @NonNull
  public final AppCompatTextView tvCountryAppUse;

  @NonNull
  public final AppCompatTextView tvDeviceId;

  @NonNull
  public final AppCompatTextView tvIsDevelop;

  @NonNull
  public final AppCompatTextView tvMinSystemVersion;

  @NonNull
  public final AppCompatTextView tvPackageName;

  @NonNull
  public final AppCompatTextView tvPackageType;

  @NonNull
  public final AppCompatTextView tvPhoneMakert;

  @NonNull
  public final AppCompatTextView tvScreenSize;

  @NonNull
  public final AppCompatTextView tvServerLogTag;

  @NonNull
  public final AppCompatTextView tvSystemAbi;

  @NonNull
  public final AppCompatTextView tvSystemLanguage;

  @NonNull
  public final AppCompatTextView tvSystemVersion;

  @NonNull
  public final AppCompatTextView tvTargetSystemVersion;

  @NonNull
  public final AppCompatTextView tvTopActivity;

  @NonNull
  public final AppCompatTextView tvVersionName;

  @NonNull
  public final AppCompatTextView tvVersionNumber;

  @NonNull
  public final AppCompatTextView tvZone;

  @NonNull
  public final AppCompatTextView tvZoneAppUse;

  /**
   * Arguments are positional and nineteen of them share the type AppCompatTextView. Swapping two
   * text views in a call compiles without error yet binds each field to the wrong view; bind
   * passes them in field order.
   */
  public AppInfoBinding(@NonNull LinearLayout rootView, @NonNull LinearLayout llDeviceId,
      @NonNull LinearLayout llPackageName, @NonNull LinearLayout llVersionNumber,
      @NonNull Toolbar toolbar, @NonNull AppCompatTextView tvCountry,
      @NonNull AppCompatTextView tvCountryAppUse, @NonNull AppCompatTextView tvDeviceId,
      @NonNull AppCompatTextView tvIsDevelop, @NonNull AppCompatTextView tvMinSystemVersion,
      @NonNull AppCompatTextView tvPackageName, @NonNull AppCompatTextView tvPackageType,
      @NonNull AppCompatTextView tvPhoneMakert, @NonNull AppCompatTextView tvScreenSize,
      @NonNull AppCompatTextView tvServerLogTag, @NonNull AppCompatTextView tvSystemAbi,
      @NonNull AppCompatTextView tvSystemLanguage, @NonNull AppCompatTextView tvSystemVersion,
      @NonNull AppCompatTextView tvTargetSystemVersion, @NonNull AppCompatTextView tvTopActivity,
      @NonNull AppCompatTextView tvVersionName, @NonNull AppCompatTextView tvVersionNumber,
      @NonNull AppCompatTextView tvZone, @NonNull AppCompatTextView tvZoneAppUse) {
    this.rootView = rootView;
    this.llDeviceId = llDeviceId;
    this.llPackageName = llPackageName;
    this.llVersionNumber = llVersionNumber;
    this.toolbar = toolbar;
    this.tvCountry = tvCountry;
    this.tvCountryAppUse = tvCountryAppUse;
    this.tvDeviceId = tvDeviceId;
    this.tvIsDevelop = tvIsDevelop;
    this.tvMinSystemVersion = tvMinSystemVersion;
    this.tvPackageName = tvPackageName;
    this.tvPackageType = tvPackageType;
    this.tvPhoneMakert = tvPhoneMakert;
    this.tvScreenSize = tvScreenSize;
    this.tvServerLogTag = tvServerLogTag;
    this.tvSystemAbi = tvSystemAbi;
    this.tvSystemLanguage = tvSystemLanguage;
    this.tvSystemVersion = tvSystemVersion;
    this.tvTargetSystemVersion = tvTargetSystemVersion;
    this.tvTopActivity = tvTopActivity;
    this.tvVersionName = tvVersionName;
    this.tvVersionNumber = tvVersionNumber;
    this.tvZone = tvZone;
    this.tvZoneAppUse = tvZoneAppUse;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static AppInfoBinding inflate(@NonNull LayoutInflater inflater) {
    // The null parent is used only with attachToParent false, so parent.addView is skipped in the
    // overload below. The inflated root gets no layout params from a parent.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static AppInfoBinding inflate(@NonNull LayoutInflater inflater,
      @NonNull ViewGroup parent, boolean attachToParent) {
    // attachToRoot is passed as false even when attaching, so inflate returns the inflated root
    // rather than the parent. The parent is still used to build the root's layout params, and the
    // explicit addView below does the attaching.
    View root = inflater.inflate(R.layout.md_develop_app_info_act, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static AppInfoBinding bind(@NonNull View rootView) {
    int id;
    // Each lookup stores its id before searching, and a null result breaks out of this labelled
    // block to the shared error path, so id names exactly the first view not found. For example,
    // if the three rows and the toolbar are found but tv_country is absent, the search stops there
    // with id equal to R.id.tv_country. Later views are not looked up, so a second missing view is
    // not reported until the first is present.
    missingId: {
      id = R.id.ll_device_id;
      LinearLayout llDeviceId = (LinearLayout) ViewBindings.findChildViewById(rootView, id);
      if (llDeviceId == null) {
        break missingId;
      }

      id = R.id.ll_package_name;
      LinearLayout llPackageName = (LinearLayout) ViewBindings.findChildViewById(rootView, id);
      if (llPackageName == null) {
        break missingId;
      }

      id = R.id.ll_version_number;
      LinearLayout llVersionNumber = (LinearLayout) ViewBindings.findChildViewById(rootView, id);
      if (llVersionNumber == null) {
        break missingId;
      }

      id = R.id.toolbar;
      Toolbar toolbar = (Toolbar) ViewBindings.findChildViewById(rootView, id);
      if (toolbar == null) {
        break missingId;
      }

      id = R.id.tv_country;
      AppCompatTextView tvCountry = (AppCompatTextView) ViewBindings.findChildViewById(rootView, id);
      if (tvCountry == null) {
        break missingId;
      }

      id = R.id.tv_country_app_use;
      AppCompatTextView tvCountryAppUse = (AppCompatTextView) ViewBindings.findChildViewById(rootView, id);
      if (tvCountryAppUse == null) {
        break missingId;
      }

      id = R.id.tv_device_id;
      AppCompatTextView tvDeviceId = (AppCompatTextView) ViewBindings.findChildViewById(rootView, id);
      if (tvDeviceId == null) {
        break missingId;
      }

      id = R.id.tv_is_develop;
      AppCompatTextView tvIsDevelop = (AppCompatTextView) ViewBindings.findChildViewById(rootView, id);
      if (tvIsDevelop == null) {
        break missingId;
      }

      id = R.id.tv_min_system_version;
      AppCompatTextView tvMinSystemVersion = (AppCompatTextView) ViewBindings.findChildViewById(rootView, id);
      if (tvMinSystemVersion == null) {
        break missingId;
      }

      id = R.id.tv_package_name;
      AppCompatTextView tvPackageName = (AppCompatTextView) ViewBindings.findChildViewById(rootView, id);
      if (tvPackageName == null) {
        break missingId;
      }

      id = R.id.tv_package_type;
      AppCompatTextView tvPackageType = (AppCompatTextView) ViewBindings.findChildViewById(rootView, id);
      if (tvPackageType == null) {
        break missingId;
      }

      id = R.id.tv_phone_makert;
      AppCompatTextView tvPhoneMakert = (AppCompatTextView) ViewBindings.findChildViewById(rootView, id);
      if (tvPhoneMakert == null) {
        break missingId;
      }

      id = R.id.tv_screen_size;
      AppCompatTextView tvScreenSize = (AppCompatTextView) ViewBindings.findChildViewById(rootView, id);
      if (tvScreenSize == null) {
        break missingId;
      }

      id = R.id.tv_server_log_tag;
      AppCompatTextView tvServerLogTag = (AppCompatTextView) ViewBindings.findChildViewById(rootView, id);
      if (tvServerLogTag == null) {
        break missingId;
      }

      id = R.id.tv_system_abi;
      AppCompatTextView tvSystemAbi = (AppCompatTextView) ViewBindings.findChildViewById(rootView, id);
      if (tvSystemAbi == null) {
        break missingId;
      }

      id = R.id.tv_system_language;
      AppCompatTextView tvSystemLanguage = (AppCompatTextView) ViewBindings.findChildViewById(rootView, id);
      if (tvSystemLanguage == null) {
        break missingId;
      }

      id = R.id.tv_system_version;
      AppCompatTextView tvSystemVersion = (AppCompatTextView) ViewBindings.findChildViewById(rootView, id);
      if (tvSystemVersion == null) {
        break missingId;
      }

      id = R.id.tv_target_system_version;
      AppCompatTextView tvTargetSystemVersion = (AppCompatTextView) ViewBindings.findChildViewById(rootView, id);
      if (tvTargetSystemVersion == null) {
        break missingId;
      }

      id = R.id.tv_top_activity;
      AppCompatTextView tvTopActivity = (AppCompatTextView) ViewBindings.findChildViewById(rootView, id);
      if (tvTopActivity == null) {
        break missingId;
      }

      id = R.id.tv_version_name;
      AppCompatTextView tvVersionName = (AppCompatTextView) ViewBindings.findChildViewById(rootView, id);
      if (tvVersionName == null) {
        break missingId;
      }

      id = R.id.tv_version_number;
      AppCompatTextView tvVersionNumber = (AppCompatTextView) ViewBindings.findChildViewById(rootView, id);
      if (tvVersionNumber == null) {
        break missingId;
      }

      id = R.id.tv_zone;
      AppCompatTextView tvZone = (AppCompatTextView) ViewBindings.findChildViewById(rootView, id);
      if (tvZone == null) {
        break missingId;
      }

      id = R.id.tv_zone_app_use;
      AppCompatTextView tvZoneAppUse = (AppCompatTextView) ViewBindings.findChildViewById(rootView, id);
      if (tvZoneAppUse == null) {
        break missingId;
      }

      // Reached only when all twenty-three lookups succeeded. The root cast assumes the layout's
      // top element is a LinearLayout; a root of another type throws ClassCastException here.
      return new AppInfoBinding((LinearLayout) rootView, llDeviceId, llPackageName, llVersionNumber,
          toolbar, tvCountry, tvCountryAppUse, tvDeviceId, tvIsDevelop, tvMinSystemVersion,
          tvPackageName, tvPackageType, tvPhoneMakert, tvScreenSize, tvServerLogTag, tvSystemAbi,
          tvSystemLanguage, tvSystemVersion, tvTargetSystemVersion, tvTopActivity, tvVersionName,
          tvVersionNumber, tvZone, tvZoneAppUse);
    }
    // getResourceName turns the numeric id into its full resource name, in the form
    // package:id/entry, so the message reads by name rather than by number. It throws
    // Resources.NotFoundException if the id is unknown to these resources.
    String missingId = rootView.getResources().getResourceName(id);
    // NullPointerException is unchecked, so it propagates out of either inflate overload as well
    // as bind, and callers get no result to test for null.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
