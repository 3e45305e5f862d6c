package app.route;

import com.dordeno.mobile.platform.route.RouteCallback;

/**
 * Notifies route results to a {@link RouteCallback}.
 */
public final class RouteCallbackHelper
{
    /**
     * Currently does nothing.
     *
     * @param callback RouteCallback.
     * @param resCode  Result code.
     * @see RouteCallback
     */
    public static void notifyRouteResult(RouteCallback callback, int resCode)
    {
    }
}
