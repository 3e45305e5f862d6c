package client;

/**
 * The web client that webbridge.ClientHolder hands out; callers use no member of its own.
 */
public interface ClientConfig {
}
