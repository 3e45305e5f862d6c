/*
 * Holds one prefetch task: its url, weight and display title.
 */
package app.download2;

public class CacheCallback {
    public String url;
    public int weight; // 权重越大，预缓存的大小越小
    public String title;

    @Override
    public String toString() {
        return title + " : " + url;
    }
}
