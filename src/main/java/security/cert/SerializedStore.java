/*
 * Reads and writes a single String stored with Java object serialization. readAssetObject loads it
 * from an app asset, and writeString saves one to a file path. Both swallow I/O errors: the reader
 * reports them only by returning null, and the writer not at all.
 */
package security.cert;

import android.content.Context;
import android.content.res.AssetManager;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;

public class SerializedStore {

    /**
     * Returns null when the asset is missing, unreadable or names an unknown class; an object that
     * is not a String makes the cast throw to the caller.
     */
    public static String readAssetObject(Context context, String path) {
        AssetManager assets = context.getAssets();
        ObjectInputStream in = null;
        InputStream fin = null;
        try {
            fin = assets.open(path);
            in = new ObjectInputStream(fin);
            return (String) in.readObject();
        } catch (ClassNotFoundException | IOException ignored) {
        } finally {
            // Both streams are closed on every path, and close errors are ignored so that they
            // cannot replace the returned value.
            if (in != null) {
                try { in.close(); } catch (IOException ignored) {}
            }
            if (fin != null) {
                try { fin.close(); } catch (IOException ignored) {}
            }
        }

        return null;
    }

    public static void writeString(String path, String string) {
        ObjectOutputStream out = null;
        FileOutputStream fout = null;
        // Missing parent directories are created first, and an existing file at path is
        // overwritten.
        File outFile = new File(path);
        File outFileParent = new File(outFile.getParent());
        try {
            if (!outFileParent.exists()) {
                //noinspection ResultOfMethodCallIgnored
                outFileParent.mkdirs();
            }
            fout = new FileOutputStream(outFile);
            out = new ObjectOutputStream(fout);
            out.writeObject(string);
        } catch (IOException ignored) {} finally {
            // Closing the object stream flushes the serialized data; the file stream is then
            // closed too, ignoring errors.
            if (out != null) {
                try {
                    out.close();
                } catch (IOException ignored) {
                }
            }
            if (fout != null) {
                try { fout.close(); } catch (IOException ignored) {}
            }
        }
    }
}
