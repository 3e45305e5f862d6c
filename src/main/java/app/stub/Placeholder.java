package app.stub;

/**
 * 占位类
 */
public final class Placeholder {
}
