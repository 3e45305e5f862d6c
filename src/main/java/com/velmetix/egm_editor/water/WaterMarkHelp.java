/*
 * Tracks whether a custom watermark image exists on storage and produces the default watermark as
 * a PNG file. The static initializer runs once at class load. It scans the template watermark
 * folder and then the pictures folder to set the shared flag, the current path and the KvStore
 * entry under CUSTOM_PATH_KEY. The getWatermarkPath chain ends in saveWatermark with the AUTO
 * type, which decodes a drawable into a mutable bitmap and writes it under the template folder.
 * The CUSTOM type instead copies an existing file there.
 */
package com.velmetix.egm_editor.water;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.text.TextUtils;

import app.common2.AppConfig;

import app.storage.KvStore;

import com.velmetix.egm_editor.R;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.HashMap;

public class WaterMarkHelp {
  public static final String CUSTOM_WATERMARK_NAME = "face_cus_watermark";
  // 是否有自定义的水印
  public static boolean hasCustomWatermark = false;
  public static String currentWatermarkPath;

  public static final String WATERMARK_FOLDER = "Watermark/";
  public static final String XY_WATERMARK_FOLDER = "xywatermarks/";
  public static final String PICTURES_FOLDER = ".pictures/";

  public static final String CUSTOM_PATH_KEY = "custom_watermark_path";
  public static final String RECORD_KEY = "watermark_record";
  public static final String FACE_SWAPPER_NAME = "FaceSwapper";
  public static final String PNG_EXTENSION = ".png";
  /**
   * Both folder paths are built once, when the class loads, from the root path AppConfig reports
   * at that moment.
   */
  public static final String PICTURES_PATH =
          AppConfig.getInstance().getRootPath() + XY_WATERMARK_FOLDER + PICTURES_FOLDER;
  public static final String TEMPLATE_WATERMARK_PATH =
          AppConfig.getInstance().getRootPath() + "Templates/" + WATERMARK_FOLDER;

  public enum WaterType {
    AUTO,
    CUSTOM
  }

  static {
    // Starts from the stored record, or an empty string when none was saved; the pictures-folder
    // scan below may replace it.
    currentWatermarkPath = KvStore.getString(RECORD_KEY, "");
    File file = new File(TEMPLATE_WATERMARK_PATH);
    if (!file.exists()) {
      hasCustomWatermark = false;
    } else {
      // listFiles returns null when the path is not a readable directory; nothing is listed then.
      File[] files = file.listFiles();
      for (File file1 : files != null ? files : new File[0]) {
        String filePath = "";
        // Any name containing the custom name matches, so face_cus_watermark.png counts; if
        // several match, the path stored is that of the last one scanned.
        if (file1.getName().contains(CUSTOM_WATERMARK_NAME)) {
          hasCustomWatermark = true;
          filePath = file1.getAbsolutePath();
          // Written only for the custom watermark file.
          KvStore.putString(CUSTOM_PATH_KEY, filePath);
        }
      }
    }

    if (!hasCustomWatermark) {
      File file1 = new File(PICTURES_PATH);
      if (file1.exists()) {
        File[] files = file1.listFiles();
        // Needs at least two entries, so a folder holding a single file leaves the flag false; the
        // path taken is the last entry in listFiles order.
        if (files != null && files.length > 1) {
          hasCustomWatermark = true;
          currentWatermarkPath = files[files.length - 1].getAbsolutePath();
          KvStore.putString(CUSTOM_PATH_KEY, currentWatermarkPath);
        }
      }
    }
  }

  public static void copyFile(File targetFile, String filePath) {
    try {
      File file = new File(filePath);
      FileInputStream input = new FileInputStream(file);
      FileOutputStream output = new FileOutputStream(targetFile);
      byte[] buffer = new byte[1024];
      int length;
      // Copies in 1024-byte chunks until read returns -1, so a 2500-byte file takes three reads of
      // 1024, 1024 and 452 bytes.
      while ((length = input.read(buffer)) != -1) {
        output.write(buffer, 0, length);
      }
      input.close();
      output.flush();
      // The flag and stored path change only after the copy loop finishes; an exception skips both
      // and is only printed.
      hasCustomWatermark = true;
      KvStore.putString(CUSTOM_PATH_KEY, targetFile.getAbsolutePath());
    } catch (Exception e) {
      e.printStackTrace();
    }
  }

  public static Bitmap createWatermarkBitmap(WaterType type, Resources resources) {

    int resourceId = 0;
    // Only AUTO maps to a drawable; CUSTOM leaves resourceId at 0, so the method returns null.
    switch (type) {
      case AUTO:
        resourceId = R.drawable.edit_icon_water_mask;
        break;
    }

    if (resourceId != 0) {
      Bitmap bitmap = BitmapFactory.decodeResource(resources, resourceId);
      // Canvas can only draw on a mutable bitmap, hence the mutable ARGB_8888 copy of the decoded
      // resource.
      Bitmap copy = bitmap.copy(Bitmap.Config.ARGB_8888, true);

      Paint paint = new Paint();
      paint.setColor(Color.TRANSPARENT);
      Canvas canvas = new Canvas(copy);
      canvas.drawRect(0, 0, copy.getWidth(), copy.getHeight(), paint);
      canvas.drawBitmap(copy, 0, 0, paint);
      return copy;
    }

    return null;
  }

  public static String getWatermarkPath(Context context) {

    return getAutoWatermarkPath(context);
  }

  public static String getAutoWatermarkPath(Context context) {
    return generateWatermark(WaterType.AUTO, context);
  }

  public static String generateWatermark(WaterType type, Context context) {
    // Passes the fixed name FaceSwapper.png and an empty source path, which the AUTO branch never
    // reads.
    return saveWatermark(
            FACE_SWAPPER_NAME + PNG_EXTENSION, "", type, context);
  }

  public static void saveBitmapAsPng(File targetFile, Bitmap bitmap) throws IOException {
    // createNewFile returns false when the file already exists; the stream below then truncates
    // and overwrites it.
    targetFile.createNewFile();
    FileOutputStream fos = new FileOutputStream(targetFile);
    // PNG is lossless, so compress ignores the quality value 100.
    bitmap.compress(Bitmap.CompressFormat.PNG, 100, fos);
    fos.flush();
    fos.close();
  }

  public static String saveWatermark(
      String fileName, String filePath, WaterType type, Context context) {
    HashMap<String, String> map = new HashMap<>();
    map.put("staticContent", TEMPLATE_WATERMARK_PATH);
    try {
      // A null or empty name returns an empty path before any folder is created.
      if (TextUtils.isEmpty(fileName)) {
        return "";
      }
      File file = new File(TEMPLATE_WATERMARK_PATH);
      if (!file.exists()) {
        file.mkdirs();
      }
      File watermarkFile = new File(TEMPLATE_WATERMARK_PATH, fileName);
      if (type == WaterType.CUSTOM) {
        // CUSTOM copies the file at filePath into the template folder under fileName and reports
        // no path; success shows only in the flag and KvStore.
        copyFile(watermarkFile, filePath);
        return "";
      }

      if (watermarkFile.exists()) {
        // deleteOnExit only schedules deletion for JVM exit; saveBitmapAsPng overwrites the same
        // file right below.
        watermarkFile.deleteOnExit();
      }

      File targetFile = new File(TEMPLATE_WATERMARK_PATH, fileName);
      Bitmap watermarkBitmap = createWatermarkBitmap(type, context.getResources());
      if (watermarkBitmap == null) {
        return "";
      }
      saveBitmapAsPng(targetFile, watermarkBitmap);
      // For the AUTO chain this is the root path followed by Templates/Watermark/FaceSwapper.png.
      return targetFile.getAbsolutePath();
    } catch (Exception e) {
      // errors are ignored; an empty path is returned
    }
    return "";
  }
}
