/*
 * Holds a single contract: a caller asks for the config JSON, and the implementer decides where it
 * comes from.
 */
package config;

/**
 * Gives the one-click-video composite its algorithm config (JSON of OcvConfig) when a template
 * carries none of its own.
 */
public interface OcvConfigProvider {
    String getOcvConfigJson();
}
