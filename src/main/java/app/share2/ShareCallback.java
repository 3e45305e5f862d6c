package app.share2;

/**
 * The event listener that sns.SnsLoginHandler keeps for its provider; callers use no member of its own.
 */
public interface ShareCallback {
}
