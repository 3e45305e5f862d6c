/*
 * Saves one String to a file with Java object serialization and reads it back. The file therefore
 * holds serialized stream data rather than plain text, and only readStringFromFile reads that
 * format.
 */
package app.sysutil;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;

/**
 * 本地文件读写工具类
 */

public class SerialFileUtil {

    /**
     * 序列化到本地
     * @param object  序列化对象
     * @param fileName  文件名字
     */
    public static void writeStringToFile(String fileName, String object) {
        ObjectOutputStream out = null;
        FileOutputStream fileOut = null;
        try {
            // Missing parent directories are created first so that the stream can open the file.
            File parentFile = new File(new File(fileName).getParent());
            if (!parentFile.exists()) {
                parentFile.mkdirs();
            }
            fileOut = new FileOutputStream(new File(fileName));
            out = new ObjectOutputStream(fileOut);
            // An IOException is dropped, so the method returns normally either way.
            out.writeObject(object);
        } catch (IOException e) {
        } finally {
            try {
                // Both streams are closed, the object stream first. Each close has its own try, so
                // a failure in one does not skip the other.
                if (out != null) {
                    out.close();
                }
            } catch (final IOException e1) {
            }
            try {
                if (fileOut != null) {
                    fileOut.close();
                }
            } catch (final IOException e1) {
            }
        }
    }

    /**
     * 从本地反序列化
     * @param fileName  文件名字
     */
    public static String readStringFromFile(String fileName) {
        ObjectInputStream in = null;
        FileInputStream fileIn = null;
        try {
            fileIn = new FileInputStream(new File(fileName));
            in = new ObjectInputStream(fileIn);
            return (String) in.readObject();
        } catch (final IOException e) {
        } catch (final ClassNotFoundException e) {
        } finally {
            try {
                if (in != null) {
                    in.close();
                }
            } catch (final IOException e1) {
            }
            try {
                if (fileIn != null) {
                    fileIn.close();
                }
            } catch (final IOException e1) {
            }
        }
        // Reached only after an IOException or ClassNotFoundException, so callers cannot tell a
        // failure from a stored empty string.
        return "" ;
    }

}
