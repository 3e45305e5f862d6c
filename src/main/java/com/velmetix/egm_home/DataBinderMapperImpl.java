/*
 * Tells the data binding runtime which binding class to create for five layouts. getDataBinder
 * maps a layout resource id to a local id through layoutIdLookup, then requires the root view's
 * tag to equal the expected "layout/<name>_0" string before building the matching binding.
 * getLayoutId runs the reverse lookup, from tag to layout id, through LayoutIdMap.
 * collectDependencies adds the base adapters mapper from the data binding library, and
 * convertBrIdToString knows only the id 0.
 */
package com.velmetix.egm_home;

import android.util.SparseArray;
import android.util.SparseIntArray;
import android.view.View;

import androidx.databinding.DataBinderMapper;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import app.home.binding.ActivityExtraHelpBindingImpl;
import app.home.binding.ActivitySlideBindingImpl;
import app.home.binding.VoiceRecordActBindingImpl;
import app.home.binding.VoiceTrimActBindingImpl;
import app.home.binding.VoiceUploadActBindingImpl;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class DataBinderMapperImpl extends DataBinderMapper {

  /**
   * Local ids start at 1 because SparseIntArray.get returns 0 for absent keys, and getDataBinder
   * treats 0 as a layout not handled here.
   */
  public static final int ACTIVITY_EXTRA_HELP_ID = 1;

  public static final int ACTIVITY_SLIDE_ID = 2;

  public static final int HOME_VOICE_RECORD_ACT_ID = 3;

  public static final int HOME_VOICE_TRIM_ACT_ID = 4;

  public static final int HOME_VOICE_UPLOAD_ACT_ID = 5;

  /**
   * Each entry pairs a layout resource with its local id, and the switch in getDataBinder needs a
   * case for every value stored here.
   */
  public static final SparseIntArray layoutIdLookup = new SparseIntArray(5);

  static {
    layoutIdLookup.put(R.layout.activity_extra_help, ACTIVITY_EXTRA_HELP_ID);
    layoutIdLookup.put(R.layout.activity_slide, ACTIVITY_SLIDE_ID);
    layoutIdLookup.put(R.layout.home_voice_record_act, HOME_VOICE_RECORD_ACT_ID);
    layoutIdLookup.put(R.layout.home_voice_trim_act, HOME_VOICE_TRIM_ACT_ID);
    layoutIdLookup.put(R.layout.home_voice_upload_act, HOME_VOICE_UPLOAD_ACT_ID);
  }

  @Override
  public List<DataBinderMapper> collectDependencies() {
    ArrayList<DataBinderMapper> result = new ArrayList<DataBinderMapper>(1);
    result.add(new androidx.databinding.library.baseAdapters.DataBinderMapperImpl());
    return result;
  }

  @Override
  public ViewDataBinding getDataBinder(DataBindingComponent bindingComponent, View view, int layoutId) {
    // An unknown layout id gives 0 and falls through to the null return.
    int localizedLayoutId = layoutIdLookup.get(layoutId);
    if(localizedLayoutId > 0) {
      // A known layout without a tag is an error, not a miss, because the tag is what confirms
      // which layout was inflated.
      final Object tag = view.getTag();
      if(tag == null) {
        throw new RuntimeException("view must have a tag");
      }
      switch(localizedLayoutId) {
        case  ACTIVITY_EXTRA_HELP_ID: {
          // Only the exact tag matches; any other tag on a known layout throws instead of
          // returning null.
          if("layout/activity_extra_help_0".equals(tag)) {
            return new ActivityExtraHelpBindingImpl(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for activity_extra_help is invalid. Received: " + tag);
        }
        case  ACTIVITY_SLIDE_ID: {
          if("layout/activity_slide_0".equals(tag)) {
            return new ActivitySlideBindingImpl(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for activity_slide is invalid. Received: " + tag);
        }
        case  HOME_VOICE_RECORD_ACT_ID: {
          if("layout/home_voice_record_act_0".equals(tag)) {
            return new VoiceRecordActBindingImpl(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for home_voice_record_act is invalid. Received: " + tag);
        }
        case  HOME_VOICE_TRIM_ACT_ID: {
          if("layout/home_voice_trim_act_0".equals(tag)) {
            return new VoiceTrimActBindingImpl(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for home_voice_trim_act is invalid. Received: " + tag);
        }
        case  HOME_VOICE_UPLOAD_ACT_ID: {
          if("layout/home_voice_upload_act_0".equals(tag)) {
            return new VoiceUploadActBindingImpl(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for home_voice_upload_act is invalid. Received: " + tag);
        }
      }
    }
    // null means the layout id is not one of the five registered here.
    return null;
  }

  @Override
  public ViewDataBinding getDataBinder(DataBindingComponent bindingComponent, View[] views, int layoutId) {
    // A null or empty array yields null before any lookup.
    if(views == null || views.length == 0) {
      return null;
    }
    int localizedLayoutId = layoutIdLookup.get(layoutId);
    if(localizedLayoutId > 0) {
      // Only the first view's tag is checked. No case here builds a binding from several root
      // views, so even a tagged, known layout ends in null.
      final Object tag = views[0].getTag();
      if(tag == null) {
        throw new RuntimeException("view must have a tag");
      }
    }
    return null;
  }

  @Override
  public int getLayoutId(String tag) {
    if (tag == null) {
      // 0 is the same not-found value that the lookups above use.
      return 0;
    }
    Integer tmpVal = LayoutIdMap.tagToLayoutId.get(tag);
    // Unboxing happens only after the null check, so an unknown tag returns 0 instead of throwing.
    return tmpVal == null ? 0 : tmpVal;
  }

  @Override
  public String convertBrIdToString(int localizedLayoutId) {
    // SparseArray.get returns null for any id other than 0.
    return IdToNameMap.idToName.get(localizedLayoutId);
  }

  public static class IdToNameMap {
    public static final SparseArray<String> idToName = new SparseArray<String>(1);
    static {
      idToName.put(0, "_all");
    }
  }

  public static class LayoutIdMap {
    /**
     * Keys must match the tag strings compared in getDataBinder, so a layout added here also needs
     * a case there and an entry in layoutIdLookup.
     */
    public static final HashMap<String, Integer> tagToLayoutId = new HashMap<String, Integer>(5);
    static {
      tagToLayoutId.put("layout/activity_extra_help_0", R.layout.activity_extra_help);
      tagToLayoutId.put("layout/activity_slide_0", R.layout.activity_slide);
      tagToLayoutId.put("layout/home_voice_record_act_0", R.layout.home_voice_record_act);
      tagToLayoutId.put("layout/home_voice_trim_act_0", R.layout.home_voice_trim_act);
      tagToLayoutId.put("layout/home_voice_upload_act_0", R.layout.home_voice_upload_act);
    }
  }
}
