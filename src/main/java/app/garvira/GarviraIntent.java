package app.garvira;

/**
 * What {@link GarviraFacade#attach} is asked to attach; its fields are not in the tree.
 */
public class GarviraIntent {
}
