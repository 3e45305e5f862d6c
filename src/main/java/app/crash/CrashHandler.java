/*
 * A process-wide uncaught exception handler, kept as a lazily created singleton. install saves the
 * previously set default handler and puts this one in its place. On a crash the interceptor may
 * consume the throwable; otherwise the message is enriched through ThrowableUtils and the
 * throwable goes on to the saved handler.
 */
package app.crash;

public class CrashHandler implements Thread.UncaughtExceptionHandler {


    public Thread.UncaughtExceptionHandler defaultHandler;

    public static CrashHandler instance;
    public CrashInterceptor interceptor;
    public boolean installed;
    public ExtraInfoProvider extraInfoProvider;

    public static synchronized CrashHandler getInstance() {
        if (instance == null) {
            instance = new CrashHandler();
        }

        return instance;
    }

    public boolean isInstalled() {
        return installed;
    }

    public void install(CrashInterceptor interceptor) {
        // Repeat calls are ignored, so the first interceptor stays and the saved previous handler
        // can never become this instance.
        if (installed) {
            return;
        }

        installed = true;
        this.interceptor = interceptor;

        try {
            defaultHandler = Thread.getDefaultUncaughtExceptionHandler();//获取默认CH
            Thread.setDefaultUncaughtExceptionHandler(this);//设置新的CH
        } catch (Exception e) {
            new StringBuilder().append("Exception e = ").append(e.getMessage());
            installed = false;//如果创建失败标志位为false，这个时候其实已经相当于CH没有挂上了。
            e.printStackTrace();//处理异常
        }
    }

    public void setExtraInfoProvider(ExtraInfoProvider provider) {
        this.extraInfoProvider = provider;
    }

    @Override
    public void uncaughtException(Thread thread, Throwable ex) {
        if (interceptor != null && interceptor.handleCrash(thread, ex)) {
            // consumed by the interceptor
            return;
        }

        Throwable e = ex;
        // The activity log is appended only on this path, because appendDetailMessage is reached
        // only when a provider is set.
        if (extraInfoProvider != null) {
            String extraInfo = extraInfoProvider.provideExtraInfo(e);
            e = ThrowableUtils.appendDetailMessage(e, extraInfo);
        }
        defaultHandler.uncaughtException(thread, e);
    }

}
