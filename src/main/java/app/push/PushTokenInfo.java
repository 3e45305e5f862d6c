/*
 * Pairs a push type with its register id; type 0 with a null id marks a client that was not ready.
 */
package app.push;

public class PushTokenInfo {
    public int pushType;
    public String registerId;

    public PushTokenInfo(int type, String id) {
        pushType = type;
        registerId = id;
    }
}
