/*
 * Empty interface with no members; it only marks the types that implement it.
 */
package common.client;

public interface CallbacksTag {}
