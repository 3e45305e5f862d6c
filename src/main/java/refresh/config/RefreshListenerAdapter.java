package refresh.config;

import androidx.annotation.NonNull;

import com.scwang.smart.refresh.layout.constant.RefreshState;

import gw.c_2;
import gw.d_2;

import jw.f_2;

/**
 * <p>刷新回调监听适配器, {@link f_2}的空实现</p>
 */
public class RefreshListenerAdapter implements f_2 {

    @Override
    public void e(c_2 header, boolean isDragging, float percent,
            int offset, int headerHeight, int maxDragHeight) {

    }

    @Override
    public void o(c_2 header, int offset, int headerHeight) {

    }

    @Override
    public void f(c_2 header, boolean success) {

    }

    @Override
    public void s(c_2 header, int offset, int headerHeight) {

    }

    @Override
    public void j(d_2 footer, boolean isDragging, float percent,
            int offset, int footerHeight, int maxDragHeight) {
    }

    /**
     * The third parameter is named headerHeight although it is used for a footer.
     */
    @Override
    public void l(d_2 footer, int offset, int headerHeight) {

    }

    @Override
    public void n(d_2 footer, boolean success) {

    }

    @Override
    public void i(d_2 footer, int offset, int footerHeight) {

    }

    @Override
    public void k(@NonNull gw.f_2 refreshLayout) {

    }

    @Override
    public void g(@NonNull gw.f_2 refreshLayout) {

    }

    /**
     * Called with both the old and new state; the default ignores the transition.
     */
    @Override
    public void p(@NonNull gw.f_2 refreshLayout, @NonNull RefreshState oldState, @NonNull RefreshState newState) {

    }
}
