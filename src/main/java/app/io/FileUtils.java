package app.io;

import android.text.TextUtils;
import android.webkit.MimeTypeMap;

import java.io.BufferedInputStream;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.security.MessageDigest;

import com.dordeno.mobile.component.utils.Md5Utils;

public class FileUtils {
    public static final String TAG = "FileUtil";
    /**
     * Chunk size for copyFile and the two digest methods.
     */
    public static final int BUFFER_SIZE = 16384;

    public static boolean makeDir(String path) {
        return makeDir(path, false);
    }

    /**
     * If something other than a directory already sits at path, it is deleted only when overwrite
     * is set; otherwise the method returns false. The result is whether the path exists after
     * mkdirs, so a directory that already existed also gives true, and a failed mkdirs shows up as
     * false.
     */
    public static boolean makeDir(String path, boolean overwrite) {
        File newDir = new File(path);
        if(fileExists(path) && !isDirectory2(path)) {
            if(overwrite) {
                deleteRecursive(newDir);
            } else {
                return false;
            }
        }

        try {
            newDir.mkdirs();
        } catch (Exception e) {
            e.printStackTrace();
        }

        return fileExists(newDir);
    }

    public static boolean moveFile(String srcPath, String destPath) {
        return moveFile(srcPath, destPath, false);
    }

    /**
     * Both paths must be non-empty and the source must exist. An existing destination, whether a
     * file or a whole directory tree, is deleted first only when overwrite is set. The move is a
     * single File.renameTo, so the result is false whenever that rename is refused.
     */
    public static boolean moveFile(String srcPath, String destPath, boolean overwrite) {
        if(!TextUtils.isEmpty(srcPath) && !TextUtils.isEmpty(destPath)) {
            if(!fileExists(srcPath)) {
                return false;
            }
            if(fileExists(destPath)) {
                if(overwrite) {
                    deleteFile(destPath);
                } else {
                    return false;
                }
            }

            boolean success = false;

            try {
                success = (new File(srcPath)).renameTo(new File(destPath));
            } catch (Exception e) {
                e.printStackTrace();
            }

            return success;
        } else {
            return false;
        }
    }

    /**
     * A missing path counts as 0 and a regular file as its length. A directory adds up its
     * children recursively and contributes nothing itself; an empty or unlistable directory gives
     * 0.
     */
    public static long getFileSize(File f) {
        if(!fileExists(f)) {
            return 0L;
        } else if(isFile(f)) {
            return f.length();
        } else {
            long size = 0L;
            File[] files = f.listFiles();
            if(files != null && files.length != 0) {
                int childCount = files.length;

                for(int i = 0; i < childCount; ++i) {
                    File file = files[i];
                    size += getFileSize(file);
                }

                return size;
            } else {
                return 0L;
            }
        }
    }

    public static long getFileSize(String path) {
        return path == null?0L:getFileSize(new File(path));
    }

    /**
     * Counts only direct entries, files and subdirectories alike, without recursing. A path that
     * is a regular file lists as null and gives 0.
     */
    public static int getFileCount(String folderPath) {
        if(!fileExists(folderPath)) {
            return 0;
        } else {
            File f = new File(folderPath);
            File[] files = f.listFiles();
            return files != null && files.length != 0?files.length:0;
        }
    }

    public static boolean isChildPath(String child, String parent) {
        // Both sides are canonicalized and the parent gets a trailing separator. So "/a/b" is not
        // a child of itself, and "/a/bc" is not taken to be inside "/a/b".
        return !TextUtils.isEmpty(child) && !TextUtils.isEmpty(parent) && getCanonicalPathSafe(child).startsWith(getCanonicalPathSafe(parent) + File.separator);
    }

    /**
     * Returns the input unchanged when canonicalization throws. Null and empty input are returned
     * as given.
     */
    public static String getCanonicalPathSafe(String path) {
        if(TextUtils.isEmpty(path)) {
            return path;
        } else {
            try {
                path = (new File(path)).getCanonicalPath();
            } catch (Exception ignored) {
                ;
            }

            return path;
        }
    }

    public static boolean copyFile(String srcPath, String destPath) {
        return copyFile(srcPath, destPath, false);
    }

    public static boolean copyFile(String srcPath, String destPath, boolean overwrite) {
        if(!TextUtils.isEmpty(srcPath) && !TextUtils.isEmpty(destPath)) {
            // Equal strings count as success without touching the disk; two different spellings of
            // the same file are not detected here.
            if(srcPath.equals(destPath)) {
                return true;
            } else if(fileExists(srcPath) && isFile(srcPath)) {
                if(fileExists(destPath)) {
                    if(overwrite) {
                        deleteFile(destPath);
                    } else {
                        return false;
                    }
                }

                // createFile makes missing parent directories and the empty destination before any
                // stream is opened, so a failure there returns false with nothing copied.
                if(!createFile(destPath)) {
                    return false;
                } else {
                    boolean success = false;

                    FileInputStream is;
                    FileOutputStream os;
                    try {
                        is = new FileInputStream(srcPath);
                        os = new FileOutputStream(destPath);
                    } catch (Exception e) {
                        e.printStackTrace();
                        return false;
                    }

                    try {
                        byte[] buffer = new byte[BUFFER_SIZE];

                        int count;
                        while ((count = is.read(buffer)) != -1) {
                            os.write(buffer, 0, count);
                        }

                        os.flush();
                        // success is set only after every chunk has been written and flushed. Any
                        // exception leaves it false, and the finally block still closes both
                        // streams.
                        success = true;
                    } catch (Exception e) {
                        e.printStackTrace();
                    } finally {
                        try {
                            is.close();
                            os.close();
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }

                    return success;
                }
            } else {
                return false;
            }
        } else {
            return false;
        }
    }

    public static boolean createFile(String path) {
        return createFile(path, false);
    }

    /**
     * An existing path, even a directory, returns true and is left untouched. Otherwise the
     * canonical parent is created first; overwrite lets makeDir delete a regular file standing in
     * its place. The result is that of createNewFile.
     */
    public static boolean createFile(String path, boolean overwrite) {
        if(TextUtils.isEmpty(path)) {
            return false;
        } else if(fileExists(path)) {
            return true;
        } else {
            makeDir(getParentPath(path), overwrite);

            try {
                return (new File(path)).createNewFile();
            } catch (Exception e) {
                e.printStackTrace();
                return false;
            }
        }
    }

    /**
     * result starts true and is OR-ed, so it stays true even when deletions fail. listFiles
     * returns null on an unreadable directory, whose children are then skipped.
     */
    public static boolean deleteRecursive(File f) {
        if(!fileExists(f)) {
            return true;
        } else if(f.isFile()) {
            return f.delete();
        } else {
            boolean result = true;
            File[] children = f.listFiles();

            for(int i = 0; children != null && i < children.length; ++i) {
                result |= deleteRecursive(children[i]);
            }

            result |= f.delete();
            return result;
        }
    }

    public static boolean deleteFile(String path) {
        if(TextUtils.isEmpty(path)) {
            return false;
        } else {
            File deleteFile = new File(path);
            return deleteRecursive(deleteFile);
        }
    }

    public static boolean fileExists(File file) {
        return file == null?false:file.exists();
    }

    public static boolean fileExists(String path) {
        if(TextUtils.isEmpty(path)) {
            return false;
        } else {
            File file = new File(path);
            return fileExists(file);
        }
    }

    public static String getFileName(String path) {
        if(TextUtils.isEmpty(path)) {
            return null;
        } else {
            // Canonicalizing first resolves "." and "..", so "a/b/.." yields "a" rather than "..".
            path = getCanonicalPathSafe(path);
            File f = new File(path);
            return f.getName();
        }
    }

    public static String getFileExtension(File file) {
        return file == null?null:getFileExtension(file.getName());
    }

    public static String getFileExtension(String filename) {
        if(TextUtils.isEmpty(filename)) {
            return "";
        } else {
            // Character code 46 is '.'. So "a.tar.gz" gives "gz", while "name." or a name without
            // a dot gives "". getMimeType passes this result to MimeTypeMap.
            int lastDotIndex = filename.lastIndexOf(46);
            return lastDotIndex >= 0 && lastDotIndex < filename.length() - 1?filename.substring(lastDotIndex + 1):"";
        }
    }

    /**
     * Streams the whole file through an MD5 MessageDigest in BUFFER_SIZE chunks and hex-encodes
     * the digest with Md5Utils.toHexString. Null comes back for an empty path, a missing file, a
     * directory, a file that cannot be opened, or any read or digest error. A non-empty result is
     * trimmed.
     */
    public static String getFileMd5(String path) {
        if(TextUtils.isEmpty(path)) {
            return null;
        } else {
            File file = new File(path);
            if(file.exists() && !file.isDirectory()) {
                FileInputStream in = null;

                try {
                    in = new FileInputStream(file);
                } catch (FileNotFoundException e) {
                    e.printStackTrace();
                }

                if(in == null) {
                    return null;
                } else {
                    MessageDigest digest = null;
                    String md5 = null;

                    try {
                        digest = MessageDigest.getInstance("MD5");
                        byte[] bytes = new byte[BUFFER_SIZE];

                        int len;
                        while ((len = in.read(bytes)) > 0) {
                            digest.update(bytes, 0, len);
                        }

                        // On success the stream is closed here; on failure it is closed in the
                        // catch block.
                        in.close();
                        md5 = Md5Utils.toHexString(digest.digest(), null);
                    } catch (Exception e) {
                        e.printStackTrace();

                        try {
                            in.close();
                        } catch (IOException closeException) {
                            closeException.printStackTrace();
                        }
                    }

                    if(!TextUtils.isEmpty(md5)) {
                        md5 = md5.trim();
                    }

                    return md5;
                }
            } else {
                return null;
            }
        }
    }

    public static final String getNameFromPath(String path) {
        if(TextUtils.isEmpty(path)) {
            return null;
        } else {
            // Splits on '/' only. A slash at index 0 or at the end leaves the path unchanged:
            // "dir/a.txt" gives "a.txt", but "/a.txt" and "dir/" come back as given.
            int index = path.lastIndexOf("/");
            if(index > 0 && index < path.length() - 1) {
                path = path.substring(index + 1, path.length());
            }

            return path;
        }
    }

    /**
     * Same steps as getFileMd5 but with a SHA-1 digest; the same cases give null.
     */
    public static String getFileSha1(String path) {
        if(TextUtils.isEmpty(path)) {
            return null;
        } else {
            File file = new File(path);
            if(file.exists() && !file.isDirectory()) {
                FileInputStream in = null;

                try {
                    in = new FileInputStream(file);
                } catch (FileNotFoundException e) {
                    e.printStackTrace();
                }

                if(in == null) {
                    return null;
                } else {
                    MessageDigest digest = null;
                    String sha1 = null;

                    try {
                        digest = MessageDigest.getInstance("SHA-1");
                        byte[] bytes = new byte[BUFFER_SIZE];

                        int len;
                        while ((len = in.read(bytes)) > 0) {
                            digest.update(bytes, 0, len);
                        }

                        in.close();
                        sha1 = Md5Utils.toHexString(digest.digest(), null);
                    } catch (Exception e) {
                        e.printStackTrace();

                        try {
                            in.close();
                        } catch (IOException closeException) {
                            closeException.printStackTrace();
                        }
                    }

                    if(!TextUtils.isEmpty(sha1)) {
                        sha1 = sha1.trim();
                    }

                    return sha1;
                }
            } else {
                return null;
            }
        }
    }

    public static final String getNameWithoutExtension(String fileName) {
        if(TextUtils.isEmpty(fileName)) {
            return null;
        } else {
            int index = fileName.lastIndexOf(".");
            // Gives the name unchanged both when there is no dot and for a dot-file such as ".x".
            return index > 0?fileName.substring(0, index):fileName;
        }
    }

    public static String getMimeType(File file) {
        return file == null?"*/*":getMimeType(file.getName());
    }

    public static String getMimeType(String fileName) {
        if(TextUtils.isEmpty(fileName)) {
            return "*/*";
        } else {
            String extension = getFileExtension(fileName);
            String mimeType = MimeTypeMap.getSingleton().getMimeTypeFromExtension(extension);
            return TextUtils.isEmpty(mimeType)?"*/*":mimeType;
        }
    }

    public static final String getParentPath(File file) {
        return file == null?null:file.getParent();
    }

    /**
     * The path is canonicalized first, so a relative name such as "x.txt" still gets its absolute
     * parent. File.getParent gives null at the file-system root.
     */
    public static final String getParentPath(String path) {
        if(TextUtils.isEmpty(path)) {
            return null;
        } else {
            path = getCanonicalPathSafe(path);
            File file = new File(path);
            return getParentPath(file);
        }
    }

    /**
     * Returns null for a missing path, a file longer than 20480 bytes, or any read failure.
     * ByteArrayOutputStream.toString turns the bytes into text using the platform default charset.
     */
    public static String readTextFile(String path) {
        if(!fileExists(path)) {
            return null;
        } else {
            File f = new File(path);
            int len = (int)f.length();
            if(len > 20480) {
                return null;
            } else {
                ByteArrayOutputStream bytesOutStream = new ByteArrayOutputStream(len);

                try {
                    BufferedInputStream in = new BufferedInputStream(new FileInputStream(f));
                    byte[] buf = new byte[1024];

                    int count;
                    while ((count = in.read(buf, 0, 1024)) != -1) {
                        bytesOutStream.write(buf, 0, count);
                    }

                    in.close();
                    bytesOutStream.close();
                    return bytesOutStream.toString();
                } catch (Exception e) {
                    e.printStackTrace();
                    return null;
                }
            }
        }
    }

    public static final boolean isFile(File file) {
        return file == null?false:file.isFile();
    }

    /**
     * Checks existence first and then whether the path is a regular file, so directories and
     * missing paths both give false.
     */
    public static final boolean isFile(String path) {
        if(!fileExists(path)) {
            return false;
        } else {
            File file = new File(path);
            return isFile(file);
        }
    }

    public static final boolean isDirectory2(String path) {
        if(!fileExists(path)) {
            return false;
        } else {
            File dir = new File(path);
            return dir.isDirectory();
        }
    }

}
