package jallarix.engine.clip;

/** Stand-in for the absent video engine SDK class QUserData (device engine: nothing is rendered or decoded): only the members the tree calls. */
public class QUserData {
    private byte[] userData;

    public QUserData(int size) {
        this.userData = new byte[Math.max(0, size)];
    }

    public QUserData(byte[] userData) {
        this.userData = userData;
    }

    public byte[] getUserData() {
        return userData;
    }

    public void setUserData(byte[] userData) {
        this.userData = userData;
    }
}
