package app.callback;

/**
 * 结果内容，标识这是一个结果类型
 */
public interface ResultItem {

}
