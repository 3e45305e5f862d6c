/*
 * Pairs two byte arrays; the constructor stores the given references as first and second without
 * copying them.
 */
package app.qrcode;

public final class BytePair
{
    public final byte[] first;
    public final byte[] second;

    public BytePair(byte[] string, byte[] icon)
    {
        this.first = string;
        this.second = icon;
    }

    public byte[] getFirst() { return this.first; }

    public byte[] getSecond() { return this.second; }
}
