package api;

/**
 * A resource that TimedResource adds its times, version and name to; callers use no member of its own.
 */
public interface Resource {
}
