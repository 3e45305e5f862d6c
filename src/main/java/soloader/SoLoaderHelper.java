package soloader;

/**
 * SO 加载帮助类
 */
public final class SoLoaderHelper {
}
