package app.iap;

import android.content.Context;

import com.dordeno.mobile.platform.httpcore.BaseResponse;

import java.util.List;

import kotlin.Metadata;

import io.reactivex.Single;

import org.jetbrains.annotations.NotNull;

import result.Appraiser;
import result.ResultFlow;

import inform.Informer;

import channel.Identifier;

import androidx.annotation.Nullable;

import billing.product.PayInfo;
import billing.product.PayInfo2;
import billing.product.PurchaseInfo;
import billing.product.ProductInfo;

import iap.BillingConfig;
import iap.Channel;
import iap.ConsumeListener;
import iap.FlowConsumeListener;

@Metadata(
        bv = {},
        d1 = {"\u0000\u0080\u0001\n\u0002\u0018\u0002\n\u0002\u0010\u0000\n\u0002\u0018\u0002\n\u0000\n\u0002\u0010\u0002\n\u0000\n\u0002\u0010\u000e\n\u0000\n\u0002\u0010\u000b\n\u0000\n\u0002\u0018\u0002\n\u0002\b\u0002\n\u0002\u0018\u0002\n\u0000\n\u0002\u0018\u0002\n\u0002\b\u0002\n\u0002\u0018\u0002\n\u0002\u0018\u0002\n\u0002\b\u0002\n\u0002\u0018\u0002\n\u0002\b\u0003\n\u0002\u0018\u0002\n\u0002\u0018\u0002\n\u0002\b\u0004\n\u0002\u0010 \n\u0002\u0018\u0002\n\u0002\b\u0002\n\u0002\u0018\u0002\n\u0000\n\u0002\u0018\u0002\n\u0002\u0018\u0002\n\u0000\n\u0002\u0018\u0002\n\u0000\n\u0002\u0018\u0002\n\u0002\b\u0005\b&\u0018\u00002\u00020\u0001B\u0007¢\u0006\u0004\b.\u0010/J\u0010\u0010\u0005\u001a\u00020\u00042\u0006\u0010\u0003\u001a\u00020\u0002H&J\u0012\u0010\t\u001a\u00020\b2\b\b\u0001\u0010\u0007\u001a\u00020\u0006H&J4\u0010\u0011\u001a\u00020\u00042\u0006\u0010\u000b\u001a\u00020\n2\b\b\u0001\u0010\u0007\u001a\u00020\u00062\u0006\u0010\f\u001a\u00020\u00062\u0006\u0010\u000e\u001a\u00020\r2\b\u0010\u0010\u001a\u0004\u0018\u00010\u000fH&J \u0010\u0015\u001a\u00020\u00042\u0006\u0010\u000b\u001a\u00020\n2\u0006\u0010\u0010\u001a\u00020\u00122\u0006\u0010\u0014\u001a\u00020\u0013H&J*\u0010\u0018\u001a\u00020\u00042\u0006\u0010\u000b\u001a\u00020\n2\b\b\u0001\u0010\u0007\u001a\u00020\u00062\u0006\u0010\f\u001a\u00020\u00062\u0006\u0010\u0017\u001a\u00020\u0016H&J\u0018\u0010\u001c\u001a\b\u0012\u0004\u0012\u00020\u001b0\u001a2\b\u0010\u0019\u001a\u0004\u0018\u00010\u0006H&J\b\u0010\u001d\u001a\u00020\u0004H&J\u0010\u0010\u001e\u001a\u00020\b2\u0006\u0010\f\u001a\u00020\u0006H&J\b\u0010\u001f\u001a\u00020\bH&J\u0016\u0010#\u001a\u00020\u00042\f\u0010\"\u001a\b\u0012\u0004\u0012\u00020!0 H&J\n\u0010%\u001a\u0004\u0018\u00010$H&J\u0010\u0010(\u001a\n\u0012\u0004\u0012\u00020'\u0018\u00010&H&J\u0010\u0010*\u001a\n\u0012\u0004\u0012\u00020)\u0018\u00010&H&J\n\u0010,\u001a\u0004\u0018\u00010+H&J\u0010\u0010-\u001a\n\u0012\u0004\u0012\u00020'\u0018\u00010 H&¨\u00060"},
        d2 = {"Lvo/b;", "", "Lwo/h;", "iapContext", "", "i", "", "channelType", "", "k", "Landroid/content/Context;", "context", "skuId", "Luv/c;", "informer", "Lyo/b;", "payInfo", "m", "Lyo/a;", "Lwo/c;", "resListener", "b", "Lwo/f;", "flowConsumePayResListener", "c", "redeemCode", "Ll10/i0;", "Lcom/dordeno/mobile/platform/httpcore/BaseResponse;", "n", "o", "j", "l", "", "Lwo/k;", "payInterceptors", "a", "Lvo/a;", "f", "Lvv/e;", "Lyo/c;", "h", "Lyo/d;", "g", "Lvv/b;", "d", "e", "<init>", "()V", "iap_base_release"},
        k = 1,
        mv = {1, 7, 1}
)
public abstract class IapManager {
    public abstract void a(@NotNull List<? extends Channel> payInterceptors);

    public abstract void b(@NotNull Context context, @NotNull PayInfo payInfo, @NotNull ConsumeListener resListener);

    public abstract void c(@NotNull Context context, @Identifier @NotNull String channelType, @NotNull String skuId, @NotNull FlowConsumeListener flowConsumePayResListener);

    @Nullable
    public abstract Appraiser d();

    @Nullable
    public abstract List<PurchaseInfo> e();

    @Nullable
    public abstract IapConfig f();

    @Nullable
    public abstract ResultFlow<ProductInfo> g();

    @Nullable
    public abstract ResultFlow<PurchaseInfo> h();

    public abstract void i(@NotNull BillingConfig iapContext);

    public abstract boolean j(@NotNull String skuId);

    public abstract boolean k(@Identifier @NotNull String channelType);

    public abstract boolean l();

    public abstract void m(@NotNull Context context, @Identifier @NotNull String channelType, @NotNull String skuId, @NotNull Informer informer, @Nullable PayInfo2 payInfo);

    @NotNull
    public abstract Single<BaseResponse> n(@Nullable String redeemCode);

    public abstract void o();
}
