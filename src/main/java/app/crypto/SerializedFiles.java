/*
 * Writes and reads strings as Java-serialized objects, so a file holds an object stream header and
 * type data, not raw text. writeStringFile saves one String to a path and creates parent folders.
 * readAssetObject reads one object back from an app asset and casts it to String. Both methods
 * close their streams on every path and ignore close failures.
 */
package app.crypto;

import android.content.Context;
import android.content.res.AssetManager;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;

public class SerializedFiles {
    /**
     * fullFileName needs a parent directory: for a bare name getParent returns null, and the File
     * constructor throws NullPointerException before the try.
     */
    public static void writeStringFile(String fullFileName, String stringData) {
        File parentFile = new File(new File(fullFileName).getParent());
        ObjectOutputStream objectOutputStream = null;
        FileOutputStream fileOutputStream = null;
        try {
            if (!parentFile.exists()) {
                // If the folders cannot be made, the FileOutputStream below throws IOException and
                // the write is silently skipped.
                parentFile.mkdirs();
            }
            fileOutputStream = new FileOutputStream(new File(fullFileName));
            objectOutputStream = new ObjectOutputStream(fileOutputStream);
            // Any existing file is truncated, and the string is written as one serialized object.
            objectOutputStream.writeObject(stringData);
            if (objectOutputStream != null) {
                try {
                    objectOutputStream.close();
                } catch (IOException ignored) {
                }
            }
            if (fileOutputStream != null) {
                try {
                    fileOutputStream.close();
                } catch (IOException ignored) {
                }
            }
        } catch (IOException e) {
            // I/O failures are dropped here, so the caller gets no sign that the write failed.
            if (objectOutputStream != null) {
                try {
                    objectOutputStream.close();
                } catch (IOException ignored) {
                }
            }
            if (fileOutputStream != null) {
                try {
                    fileOutputStream.close();
                } catch (IOException ignored) {
                }
            }
        } catch (Throwable throwable) {
            // Unchecked errors still close both streams before they are rethrown.
            if (objectOutputStream != null) {
                try {
                    objectOutputStream.close();
                } catch (IOException ignored) {
                }
            }
            if (fileOutputStream != null) {
                try {
                    fileOutputStream.close();
                } catch (IOException ignored) {
                }
            }
            throw throwable;
        }
    }

    public static String readAssetObject(Context context, String fileName) {
        AssetManager assets = context.getAssets();
        ObjectInputStream objectInputStream = null;
        InputStream openFd = null;
        try {
            // fileName is a path relative to the assets folder.
            openFd = assets.open(fileName);
            objectInputStream = new ObjectInputStream(openFd);
            // Only the first object in the stream is read.
            Object readObject = objectInputStream.readObject();
            if (objectInputStream != null) {
                try {
                    objectInputStream.close();
                } catch (IOException ignored) {
                }
            }
            if (openFd != null) {
                try {
                    openFd.close();
                } catch (IOException ignored) {
                }
            }
            // A non-String object throws ClassCastException here, after the streams are closed,
            // and the Throwable catch below rethrows it.
            return (String) readObject;
        } catch (IOException e) {
            // A missing asset, a read error or an unknown class gives null instead of an
            // exception.
            if (objectInputStream != null) {
                try {
                    objectInputStream.close();
                } catch (IOException ignored) {
                }
            }
            if (openFd != null) {
                try {
                    openFd.close();
                } catch (IOException ignored) {
                }
            }
            return null;
        } catch (ClassNotFoundException e) {
            if (objectInputStream != null) {
                try {
                    objectInputStream.close();
                } catch (IOException ignored) {
                }
            }
            if (openFd != null) {
                try {
                    openFd.close();
                } catch (IOException ignored) {
                }
            }
            return null;
        } catch (Throwable throwable) {
            // Precise rethrow lets this compile without a throws clause, since only unchecked
            // throwables can reach here; a new checked call in the try would need its own catch.
            if (objectInputStream != null) {
                try {
                    objectInputStream.close();
                } catch (IOException ignored) {
                }
            }
            if (openFd != null) {
                try {
                    openFd.close();
                } catch (IOException ignored) {
                }
            }
            throw throwable;
        }
    }
}
