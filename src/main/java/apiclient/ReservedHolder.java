package apiclient;

/** Empty marker class. */
public final class ReservedHolder {
}
