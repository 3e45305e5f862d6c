/*
 * Empty final class with no fields, methods or explicit constructor.
 */
package common.client;

public final class Marker {}
