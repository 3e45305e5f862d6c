package buildinfo;

/**
 * Holds no members and is never instantiated or referenced by the code here.
 */
public final class Placeholder {
    // Empty placeholder class.
}
