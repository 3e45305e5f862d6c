package engine.config;

/**
 * 占位类
 */
public final class EmptyHolder {}
