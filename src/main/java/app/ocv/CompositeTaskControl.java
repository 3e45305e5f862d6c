package app.ocv;

public interface CompositeTaskControl {
    void cancel();
    boolean isCancelled();

    // 释放资源；
    void onDestroy();
}
