/*
 * Gets the device OAID through MdidSdkHelper and keeps it in the static oaid field, which getOaid
 * returns. initAsync lets the work start once per process and runs it on an RxJava io thread.
 * There, initSdk loads the native library, installs a certificate read from assets and starts the
 * SDK. The SDK listener then reaches handleOaidResult through dispatchOaidResult. Each step
 * catches its own failures, so a failed step ends quietly instead of throwing.
 */
package app.identity;

import android.content.Context;
import android.text.TextUtils;

import com.bun.miitmdid.core.MdidSdkHelper;
import com.bun.miitmdid.interfaces.IIdentifierListener;
import com.bun.miitmdid.interfaces.IdSupplier;

import java.io.BufferedReader;
import java.io.InputStream;
import java.io.InputStreamReader;

import io.reactivex.Single;
import io.reactivex.SingleObserver;

public class OaidHelper {
    public static final int CERT_VERSION = 20220520;
    public static final String CERT_FILE_NAME = "com.viva.msa.cert.pem";
    public static final String TAG = "OaidMiitHelper";

    public static volatile boolean initialized = false;
    public static volatile boolean certLoaded = false;
    /**
     * Volatile because it may be written on the io thread running initSdk or in the SDK listener,
     * and read by getOaid on another thread.
     */
    public static volatile String oaid;

    public static void init(Context context) {
        initSdk(context);
    }

    public static void dispatchOaidResult(IdSupplier idSupplier) {
        handleOaidResult(idSupplier);
    }

    public static void handleOaidResult(IdSupplier idSupplier) {
        synchronized (OaidHelper.class) {
            // A null supplier and an empty OAID both store null, so getOaid never returns an empty
            // string.
            if (idSupplier == null) {
                oaid = null;
                return;
            }
            // Log text is built but never emitted.
            new StringBuilder().append("handleOaidResult isSupport = ").append(idSupplier.isSupported()).append(",oaid =").append(idSupplier.getOAID());
            String oaidStr = idSupplier.getOAID();
            if (!TextUtils.isEmpty(oaidStr)) {
                oaid = oaidStr;
            } else {
                oaid = null;
            }
        }
    }

    public static String getOaid() {
        return oaid;
    }

    public static void initAsync(final Context context) {
        if (initialized) {
            StringBuilder sb = new StringBuilder();
            sb.append("inited = ").append(initialized);
            return;
        }
        try {
            // The flag is set before the work is scheduled. A second call therefore returns at
            // once, even if the first has not finished, and the flag stays set when the SDK class
            // is missing.
            initialized = true;
            // Touching MdidSdkHelper throws when the SDK is not on the classpath. The Throwable is
            // caught, and nothing is scheduled.
            String init = MdidSdkHelper.class.getSimpleName();
            StringBuilder sb2 = new StringBuilder();
            sb2.append("init = ").append(init);
        } catch (Throwable unused) {
            return;
        }
        Single.just(Boolean.TRUE).subscribeOn(io.reactivex.schedulers.Schedulers.io()).subscribe(new SingleObserver<Boolean>() {
            @Override
            public void onSuccess(Boolean bool) {
                init(context);
            }

            @Override
            public void onError(Throwable e) {
            }

            @Override
            public void onSubscribe(io.reactivex.disposables.Disposable disposable) {
            }
        });
    }

    /**
     * Each line gets a trailing '\n', so an asset with lines "a" and "b" comes back as "a\nb\n".
     * Any failure, including a missing asset, returns "".
     */
    public static String readAssetFile(Context context, String name) {
        try {
            InputStream is = context.getAssets().open(name);
            BufferedReader reader = new BufferedReader(new InputStreamReader(is));
            StringBuilder sb = new StringBuilder();
            while (true) {
                String line = reader.readLine();
                if (line == null) {
                    return sb.toString();
                }
                sb.append(line).append('\n');
            }
        } catch (Throwable e) {
            return "";
        }
    }

    public static void initSdk(Context context) {
        try {
            System.loadLibrary("msaoaidsec");
        } catch (Throwable unused) {
            return;
        }
        try {
            int oaidVer = MdidSdkHelper.SDK_VERSION_CODE;
        } catch (Throwable ignored) {
        }
        // certLoaded is set only by a successful InitCert, so later calls skip the certificate
        // once it is installed. A failed install stops here, before InitSdk runs.
        if (!certLoaded) {
            try {
                certLoaded = MdidSdkHelper.InitCert(context, readAssetFile(context, CERT_FILE_NAME));
            } catch (Throwable ignored) {
            }
            if (!certLoaded) {
                return;
            }
        }
        try {
            MdidSdkHelper.setGlobalTimeout(5000L);
        } catch (Throwable ignored) {
        }
        // The value stays -1 when InitSdk throws.
        int result = -1;
        try {
            result = MdidSdkHelper.InitSdk(context, true, new IIdentifierListener() {
                public void onSupport(IdSupplier idSupplier) {
                    try {
                        dispatchOaidResult(idSupplier);
                    } catch (Throwable ignored) {
                    }
                }
            });
        } catch (Throwable ignored) {
        }
        new StringBuilder().append("MdidSdkHelper init result = ").append(result);
        // Any result other than 0, including that -1, resets oaid to null.
        if (!(result == 0)) {
            oaid = null;
        }
        if (!(result == 1008616 || result == 1008612 || result == 1008613 || result == 1008611 || result == 1008615 || result == 1008614 || result == 1008610)) {
            new StringBuilder().append("getDeviceIds: unknown code: ").append(result);
        }
    }
}
