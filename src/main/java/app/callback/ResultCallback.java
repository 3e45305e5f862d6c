/*
 * Receives a start notice and then a typed result that implements the ResultItem marker.
 */
package app.callback;

public interface ResultCallback<V extends ResultItem> {

    /**
     * 开始操作的回调
     */
    void onStart();


    /**
     * 结果回调
     */
    void onResult(V result);


}
