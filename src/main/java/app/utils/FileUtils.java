/*
 * Static text-file helpers: write or append a string with the JVM default file.encoding or a given
 * charset, turn a path into a File, and test whether a file exists. Both writers create missing
 * parent directories before opening the stream and close it in finally, passing any IOException on
 * to the caller.
 */
package app.utils;

import android.text.TextUtils;

import java.io.BufferedWriter;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStreamWriter;

public class FileUtils {

    public static final String TAG = "FileUtils";

    public static File toFile(final String path) {
        // A null or empty path yields null instead of a File.
        if (TextUtils.isEmpty(path)) {
            return null;
        } else {
            return new File(path);
        }
    }


    /**
     * 写文本文件（覆盖原内容）
     */
    public static void writeText(String fileName, String message) throws IOException {
        // An empty file name or message writes nothing, so an existing file is not truncated.
        if (TextUtils.isEmpty(fileName) || TextUtils.isEmpty(message)) {
            return;
        }
        // Uses the platform default charset named by the file.encoding system property.
        String encoding = System.getProperty("file.encoding");
        try {
            writeTextWithEncoding(fileName, message, encoding);
        } catch (IOException io) {
            throw io;
        }
    }

    /**
     * 以指定编码写文本文件（覆盖原内容）
     */
    public static void writeTextWithEncoding(String fileName, String message, String encoding) throws IOException {
        File file = new File(fileName);
        BufferedWriter out = null;
        try {
            if (!file.getParentFile().exists()) {
                file.getParentFile().mkdirs();
            }
            // Append flag false: the file is truncated and replaced by message.
            out = new BufferedWriter(new OutputStreamWriter(
                    new FileOutputStream(file, false),
                    encoding));
            out.write(message);
        } catch (IOException e) {
            throw e;
        } finally {
            if (out != null) {
                // Closing also flushes the buffered text to the file.
                out.close();
            }
        }
    }


    /**
     * 追加写文本文件
     */
    public static void appendText(String message, File file) throws IOException {
        String encoding = System.getProperty("file.encoding");
        try {
            appendTextWithEncoding(message, file, encoding);
        } catch (IOException io) {
            throw io;
        }
    }

    /**
     * 以指定编码追加写文本文件
     */
    public static void appendTextWithEncoding(String message, File file, String encoding) throws IOException {
        BufferedWriter out = null;
        try {
            if (!file.getParentFile().exists()) {
                file.getParentFile().mkdirs();
            }
            // Append flag true: message is added after the existing content.
            out = new BufferedWriter(new OutputStreamWriter(
                    new FileOutputStream(file, true),
                    encoding));
            out.write(message);
        } catch (IOException e) {
            throw e;
        } finally {
            if (out != null) {
                out.close();
            }
        }
    }

    /**
     * 功能：判断文件是否存在 参数：文件完整路径 返回：存在true,不存在false
     *
     * @param strFileName :文件完整路径
     */
    public static Boolean fileExists(String strFileName) {
        // Stays false when the lookup throws, for example on a null name.
        Boolean isExists = false;
        try {
            String fileName = strFileName.toString();
            File file = new File(fileName);
            isExists = file.exists();
        } catch (Exception ex) {
            new StringBuilder().append("判断文件失败-->").append(ex.getMessage());
        }
        return isExists;
    }


}
