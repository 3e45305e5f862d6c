package app.common3;

/**
 * Parameters of one queued player event, wrapped by ParamsWrapper.
 */
public interface PlayerParams {
}
