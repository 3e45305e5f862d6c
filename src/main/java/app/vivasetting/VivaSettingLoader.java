/*
 * The file is read and parsed once: the first result, even the empty fallback, stays in cached, so
 * a file added later is not read while cached holds a value.
 */
package app.vivasetting;

import android.content.Context;

import com.dordeno.mobile.platform.viva_setting.VivaSettingModel;
import com.google.gson.Gson;

import java.io.File;
import java.io.FileInputStream;
import java.nio.charset.StandardCharsets;

/**
 * Loads the test settings from the JSON file "viva_setting" in the app's external files
 * directory. With no file, or one that does not parse, an empty model is returned.
 */
public class VivaSettingLoader {
    public static final String FILE_NAME = "viva_setting";
    public static VivaSettingModel cached;

    public static synchronized VivaSettingModel getSettingModel(Context context) {
        if (cached != null) {
            return cached;
        }
        VivaSettingModel model = null;
        // getExternalFilesDir returns null when external storage is unavailable; that case also
        // ends with the empty model.
        File dir = context.getExternalFilesDir(null);
        File file = dir == null ? null : new File(dir, FILE_NAME);
        if (file != null && file.isFile()) {
            try (FileInputStream in = new FileInputStream(file)) {
                byte[] data = new byte[(int) file.length()];
                int read = 0;
                // read may return fewer bytes than asked for, so the loop repeats until the buffer
                // is full or the stream ends early.
                while (read < data.length) {
                    int n = in.read(data, read, data.length - read);
                    if (n < 0) break;
                    read += n;
                }
                model = new Gson().fromJson(new String(data, 0, read, StandardCharsets.UTF_8), VivaSettingModel.class);
            } catch (Exception e) {
                model = null;
            }
        }
        // An empty file parses to null in Gson and so also becomes an empty model.
        cached = model != null ? model : new VivaSettingModel();
        return cached;
    }
}
