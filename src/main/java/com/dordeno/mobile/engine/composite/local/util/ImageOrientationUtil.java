/*
 * Reads the EXIF orientation of JPEG bytes and, when a rotation is needed, writes an upright copy
 * of an image file. rotateImageFile loads the whole file through readStreamBytes and passes the
 * bytes to getJpegOrientation. That method walks the JPEG segments and the first TIFF directory
 * using readUnsignedInt. The file is then decoded again, turned with rotateBitmap and saved
 * through FileUtils. All methods are static and the class keeps no state.
 */
package com.dordeno.mobile.engine.composite.local.util;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Matrix;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.Arrays;

public class ImageOrientationUtil {

    /**
     * The JPEG start-of-image marker followed by the 0xFF that begins the next marker; isJpeg
     * compares it with the first three bytes.
     */
    public static final byte[] JPEG_HEADER = new byte[]{(byte) 0xFF, (byte) 0xD8, (byte) 0xFF};

    /**
     * Returns 90, 180 or 270 from the EXIF orientation tag. It returns 0 for null, non-JPEG,
     * malformed or tagless data, and for orientation values other than 6, 3 and 8.
     */
    public static int getJpegOrientation(byte[] jpeg) {
        if (jpeg == null) {
            return 0;
        }

        if (!isJpeg(jpeg)) {
            return 0;
        }

        int offset = 0;
        int length = 0;

        // The condition checks for the 0xFF marker prefix and also steps past it, so offset then
        // points at the marker code. For padding, offset is not advanced, so the next pass reads
        // that 0xFF as the prefix.
        while (offset + 3 < jpeg.length && (jpeg[offset++] & 0xFF) == 0xFF) {
            int marker = jpeg[offset] & 0xFF;

            // Check if the marker is a padding.
            if (marker == 0xFF) {
                continue;
            }
            offset++;

            // Check if the marker is SOI or TEM.
            if (marker == 0xD8 || marker == 0x01) {
                // These markers have no length field, so scanning resumes at the next byte.
                continue;
            }
            // Check if the marker is EOI or SOS.
            if (marker == 0xD9 || marker == 0xDA) {
                break;
            }

            // Get the length and check if it is reasonable.
            length = readUnsignedInt(jpeg, offset, 2, false);
            // The big-endian length counts its own two bytes, so offset + length lands on the next
            // marker; an APP0 length of 16 skips the two length bytes plus 14 data bytes.
            if (length < 2 || offset + length > jpeg.length) {
                length = 0;
                break;
            }

            // Break if the marker is EXIF in APP1.
            if (marker == 0xE1 && length >= 8
                    && readUnsignedInt(jpeg, offset + 2, 4, false) == 0x45786966
                    && readUnsignedInt(jpeg, offset + 6, 2, false) == 0) {
                // Skips the length bytes, the four-byte identifier and two zero bytes, leaving
                // offset on the TIFF header and length as the TIFF block size.
                offset += 8;
                length -= 8;
                break;
            }

            // Skip other markers.
            offset += length;
            length = 0;
        }

        // Exif data
        if (length > 8) {
            // Identify the byte order.
            int tag = readUnsignedInt(jpeg, offset, 4, false);
            // The TIFF header opens with a byte-order mark; every later field is read in that
            // order.
            boolean littleEndian;
            if (tag == 0x49492A00) {
                littleEndian = true;
            } else if (tag == 0x4D4D002A) {
                littleEndian = false;
            } else {
                return 0;
            }

            // Get the offset and check if it is reasonable.
            int count = readUnsignedInt(jpeg, offset + 4, 4, littleEndian) + 2;
            // count is the first directory's offset from the TIFF start plus 2 for its entry
            // count, so an offset of 8 gives 10; anything under 10 would point inside the 8-byte
            // header.
            if (count < 10 || count > length) {
                return 0;
            }
            offset += count;
            length -= count;

            // Get the count and go through all the elements.
            count = readUnsignedInt(jpeg, offset - 2, 2, littleEndian);
            // Entries are 12 bytes: tag, type, count and a value field whose first two bytes hold
            // the orientation, read at offset + 8.
            while (count-- > 0 && length >= 12) {
                // Get the tag and check if it is orientation.
                tag = readUnsignedInt(jpeg, offset, 2, littleEndian);
                if (tag == 0x0112) {
                    int orientation = readUnsignedInt(jpeg, offset + 8, 2, littleEndian);
                    switch (orientation) {
                        case 6:
                            return 90;
                        case 3:
                            return 180;
                        case 8:
                            return 270;
                        default:
                            break;
                    }
                    // We do not really care about looping all the states because
                    // the orientation tag only appears once, so we break the loop
                    // here and return 0 if the orientation angle is not correct.
                    break;
                }
                offset += 12;
                length -= 12;
            }
        }

        return 0;
    }

    public static boolean isJpeg(byte[] jpeg) {
        if (jpeg == null || jpeg.length < 3) {
            return false;
        }
        byte[] data = {jpeg[0], jpeg[1], jpeg[2]};
        return Arrays.equals(JPEG_HEADER, data);
    }

    /**
     * Builds an int most significant byte first: big-endian walks forward from offset,
     * little-endian starts at the last byte and walks back. Bytes 0x12 0x34 give 0x1234 big-endian
     * and 0x3412 little-endian. There is no bounds check.
     */
    public static int readUnsignedInt(byte[] data, int offset, int length, boolean isLittleEndian) {
        int data1 = 0;
        int index = isLittleEndian ? offset + length - 1 : offset;
        int delta = isLittleEndian ? -1 : 1;
        while (length-- > 0) {
            data1 = (data1 << 8) | (data[index] & 0xFF);
            index += delta;
        }
        return data1;
    }

    public static Bitmap rotateBitmap(Bitmap source, int rot) {
        Matrix matrix = new Matrix();
        matrix.postRotate(rot);
        return Bitmap.createBitmap(source, 0, 0, source.getWidth(), source.getHeight(), matrix, true);
    }


    /**
     * Returns targetPath when a rotated copy exists there, or null when the file is unreadable,
     * empty or needs no rotation. The file is read twice: once as raw bytes for the EXIF scan, and
     * once as a stream decoded at full size. Decode and save errors are only printed; the result
     * depends only on targetPath existing afterwards.
     */
    public static String rotateImageFile(String imagePath, String targetPath) {
        File file = new File(imagePath);
        InputStream content = null;
        byte[] photoData = null;
        try {
            content = new FileInputStream(file);
            photoData = readStreamBytes(content);
        } catch (Throwable throwable) {
        } finally {
            if (content != null) {
                try {
                    content.close();
                } catch (Throwable throwable) {
                }
            }
        }
        if (photoData == null
                || photoData.length < 1) {
            return null;
        }
        int rot = getJpegOrientation(photoData);
        if (rot == 0) {
            return null;
        }
        BitmapFactory.Options opts = new BitmapFactory.Options();
        opts.inSampleSize = 1;
        Bitmap bitmapSrc = null;
        Bitmap bitmap = null;
        content = null;
        try {
            content = new FileInputStream(file);
            bitmapSrc = BitmapFactory.decodeStream(content, null, opts);

            bitmap = rotateBitmap(bitmapSrc, rot);
            FileUtils.saveBitmap(null, targetPath, bitmap, 100);
        } catch (Throwable throwable) {
            throwable.printStackTrace();
        } finally {
            if (content != null) {
                try {
                    content.close();
                } catch (Throwable throwable) {
                }
            }

            // Neither bitmap is handed back, so both are recycled once saving is done.
            if (null != bitmapSrc && !bitmapSrc.isRecycled()) {
                bitmapSrc.recycle();
            }
            if (null != bitmap && !bitmap.isRecycled()) {
                bitmap.recycle();
            }
        }

        return FileUtils.isFileExists(targetPath) ? targetPath : null;
    }

    /**
     * Copies the stream in 4 KB reads until end of stream; a null stream or a read error yields an
     * empty array. The caller closes the stream.
     */
    public static byte[] readStreamBytes(InputStream is) {
        if (is == null) {
            return new byte[0];
        }
        ByteArrayOutputStream bos = null;
        try {
            bos = new ByteArrayOutputStream();
            byte[] buffer = new byte[1024 * 4];
            int n = 0;
            while ((n = is.read(buffer, 0, buffer.length)) != -1) {
                bos.write(buffer, 0, n);
            }
        } catch (Exception e) {
            return new byte[0];
        } finally {
            try {
                bos.close();
            } catch (IOException e) {
            }
        }
        return bos.toByteArray();
    }

}
