package sns;

/**
 * The filter that {@link instagram.LoadOptions} carries for a load; nothing in the tree reads or implements it.
 */
public interface LoadFilter {
}
