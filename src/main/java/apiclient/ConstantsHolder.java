package apiclient;

/**
 * Empty marker type, used only as an extra constructor parameter.
 */
public final class ConstantsHolder {
}
