/*
 * Declares a final class with no fields or methods.
 */
package galberio.config;

public final class GalbeRioHelper {
}
