/*
 * Content provider that exists only for its startup side effects: when attached it rejects a fixed
 * authority, its onCreate runs the measurement initializer, and every data call answers with null
 * or zero.
 */
package com.google.android.gms.measurement;

import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.Context;
import android.content.pm.ProviderInfo;
import android.database.Cursor;
import android.net.Uri;

import androidx.annotation.NonNull;

import androidx.annotation.Nullable;

import analytics.MeasurementInitializer;

import com.google.android.gms.common.internal.Preconditions;

@Deprecated
public class AppMeasurementContentProvider extends ContentProvider {
  @Override
  public void attachInfo (@NonNull Context context, @NonNull ProviderInfo providerInfo) {
    super.attachInfo (context, providerInfo);

    // An authority equal to this fixed string means the manifest was built without an
    // applicationId, so attaching fails at once, before onCreate or any data call can run.
    if ("com.google.android.gms.measurement.google_measurement_service".equals (providerInfo.authority)) {
      throw new IllegalStateException ("Incorrect provider authority in manifest. Most likely due to a missing applicationId variable in application's build.gradle.");
    }
  }

  @Override
  public boolean onCreate () {
    Context context = getContext ();
    // getContext is null only before attachInfo, so this fails fast rather than passing null into
    // the initializer.
    Preconditions.checkNotNull (context);
    MeasurementInitializer.initialize (context, null, null);

    // Returning false reports that the provider did not load; the data methods below serve nothing
    // in either case.
    return false;
  }

  @Override
  @Nullable
  public Uri insert (@NonNull Uri uri, @NonNull ContentValues values) {
    // Nothing is stored, and null means no row URI was created.
    return null;
  }

  @Override
  @Nullable
  public Cursor query (@NonNull Uri uri, @NonNull String[] projection, @Nullable String selection,
                       @NonNull String[] selectionArgs, @Nullable String sortOrder) {
    return null;
  }

  @Override
  public int update (@NonNull Uri uri, @Nullable ContentValues values, @Nullable String selection,
                     @NonNull String[] selectionArgs) {
    // update and delete both report zero rows affected for any input.
    return 0;
  }

  @Override
  public int delete (@NonNull Uri uri, @Nullable String selection, @NonNull String[] selectionArgs) {
    return 0;
  }

  @Override
  @Nullable
  public String getType (@NonNull Uri uri) {
    return null;
  }
}
