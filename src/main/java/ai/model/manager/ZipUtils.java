/*
 * Extracts a zip archive entry by entry into a target folder and throws on any entry whose
 * canonical path resolves outside that folder. Entries written before a failing one stay on disk.
 */
package ai.model.manager;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.Enumeration;
import java.util.zip.ZipEntry;
import java.util.zip.ZipFile;

/** Unpacks a downloaded model archive. */
public final class ZipUtils {

    /** Extracts every entry of the zip file into desDirPath, keeping the archive's folders. */
    public static void unzip(String zipFilePath, String desDirPath) throws IOException {
        try (ZipFile zip = new ZipFile(zipFilePath)) {
            Enumeration<? extends ZipEntry> entries = zip.entries();
            while (entries.hasMoreElements()) {
                ZipEntry entry = entries.nextElement();
                File out = new File(desDirPath, entry.getName());
                String base = new File(desDirPath).getCanonicalPath();
                String outPath = out.getCanonicalPath();
                // The separator check stops a sibling folder from passing as the base: with base
                // /d/out, an entry resolving to /d/out2/x fails. An entry named ../x resolves
                // above the base and also throws.
                if (!outPath.equals(base) && !outPath.startsWith(base + File.separator)) {
                    throw new IOException("Zip entry is outside the target folder: " + entry.getName());
                }
                if (entry.isDirectory()) {
                    out.mkdirs();
                    continue;
                }
                // Parent folders are created here for files whose directory entries are absent or
                // come later in the archive.
                out.getParentFile().mkdirs();
                try (InputStream in = zip.getInputStream(entry); OutputStream os = new FileOutputStream(out)) {
                    byte[] buf = new byte[8192];
                    int n;
                    while ((n = in.read(buf)) > 0) {
                        os.write(buf, 0, n);
                    }
                }
            }
        }
    }
}
