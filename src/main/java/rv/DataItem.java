package rv;

/**
 * An item of the lists that the paging loaders and callbacks hand on; callers use no member of its own.
 */
public interface DataItem {
}
