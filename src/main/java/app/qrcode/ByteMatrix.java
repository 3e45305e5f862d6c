package app.qrcode;

import java.util.Arrays;

/**
 * <p>A class which wraps a 2D array of bytes. The default usage is signed. If you want to use it as a
 * unsigned container, it's up to you to do byteValue & 0xff at each location.</p>
 *
 */
public final class ByteMatrix
{
    public final byte[][] grid;
    public final int width;
    public final int height;

    /**
     * The grid is indexed row first, so grid[y][x]; a width by height matrix has height rows of
     * width bytes.
     */
    public ByteMatrix(int width, int height)
    {
        this.grid = new byte[height][width];
        this.width = width;
        this.height = height;
    }

    public void fill(byte byteValue)
    {
        for (byte[] bArr : this.grid)
            Arrays.fill(bArr, byteValue);
    }

    public byte get(int x, int y) { return this.grid[y][x]; }

    public byte[][] getGrid() { return this.grid; }

    public int getHeight() { return this.height; }

    public int getWidth() { return this.width; }

    public void set(int x, int y, byte byteValue) { this.grid[y][x] = byteValue; }

    /**
     * The int is narrowed to a byte, so only its low 8 bits are kept; 256 is stored as 0.
     */
    public void setInt(int x, int y, int boolValue) { this.grid[y][x] = (byte) boolValue; }

    public void setBoolean(int x, int y, boolean byteValue) { this.grid[y][x] = byteValue ? (byte) 1 : 0; }

    @Override
    public String toString() {
        // Each cell takes two characters; the extra 2 leaves room, though the newlines per row can
        // still grow the builder.
        StringBuilder result = new StringBuilder(2 * this.width * this.height + 2);

        for (int y = 0; y < this.height; ++y) {
            byte[] bytesY = this.grid[y];

            for (int x = 0; x < this.width; ++x) {
                switch (bytesY[x]) {
                    case 0:
                        result.append(" 0");
                        break;
                    case 1:
                        result.append(" 1");
                        break;
                    // Any value other than 0 or 1, such as an unset marker, prints as two spaces
                    // so it stands apart from real cells.
                    default:
                        result.append("  ");
                }
            }

            result.append('\n');
        }

        return result.toString();
    }
}
