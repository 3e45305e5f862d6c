package iap;

import android.content.Context;

import java.util.List;

import kotlin.Metadata;

import org.jetbrains.annotations.NotNull;

import billing.product.SkuDetail;

import billingcore.NetworkRequest;

import org.jetbrains.annotations.Nullable;

@Metadata(bv = {}, d1 = "\u00006\n\u0002\u0018\u0002\n\u0002\u0010\0\n\u0002\u0018\u0002\n\0\n\u0002\u0018\u0002\n\0\n\u0002\u0010\u000e\n\0\n\u0002\u0010\t\n\u0002\b\u0002\n\u0002\u0018\u0002\n\0\n\u0002\u0018\u0002\n\0\n\u0002\u0018\u0002\n\u0002\b\u0002\bf\u0018\u00002\u00020\u0001:\u0003\t\u0003\u0005J\b\u0010\u0003\u001a\u00020\u0002H&J\b\u0010\u0005\u001a\u00020\u0004H&J\n\u0010\u0007\u001a\u0004\u0018\u00010\u0006H&J\u0011\u0010\t\u001a\u0004\u0018\u00010\bH&\u00a2\u0006\u0004\b\t\u0010\nJ\n\u0010\f\u001a\u0004\u0018\u00010\u000bH&J\n\u0010\u000e\u001a\u0004\u0018\u00010\rH&J\n\u0010\u0010\u001a\u0004\u0018\u00010\u000fH\u0016\u00f8\u0001\0\u0082\u0002\u0006\n\u0004\b!0\u0001\u00a8\u0006\u0011\u00c0\u0006\u0001", d2 = {"Lwo/h;",
        "", "Lwo/e;", "b", "Landroid/content/Context;", "c", "", "d", "", "a", "()Ljava/lang/Long;", "Lwo/h$a;", "g",
        "Lwo/h$c;", "f", "Lwo/h$b;", "e", "iap_base_release"}, k = 1, mv = {1, 7, 1})
public interface BillingConfig {

    @NotNull
    public EffectAccess getEffectAccess();

    @NotNull
    public Context getContext();

    @Nullable
    public String getCountryCode();

    @Nullable
    public Long getUserId();

    @Nullable
    public ProductInfo getProductInfo();

    @Nullable
    public Catalog getCatalog();

    @Nullable
    public SkuGroup getSkuGroup();

    @Metadata(bv = {}, d1 = "\0$\n\u0002\u0018\u0002\n\u0002\u0010\0\n\u0002\u0010\u000e\n\0\n\u0002\u0010 \n\u0002\b\u0003\n\u0002\u0018\u0002\n\0\n\u0002\u0010\u000b\n\u0002\b\u0002\bf\u0018\u00002\u00020\u0001J\n\u0010\u0003\u001a\u0004\u0018\u00010\u0002H&J\u0010\u0010\u0005\u001a\n\u0012\u0004\u0012\u00020\u0002\u0018\u00010\u0004H&J\u0010\u0010\u0006\u001a\n\u0012\u0004\u0012\u00020\u0002\u0018\u00010\u0004H&J\u0010\u0010\u0007\u001a\n\u0012\u0004\u0012\u00020\u0002\u0018\u00010\u0004H&J\b\u0010\t\u001a\u00020\bH&J\b\u0010\u000b\u001a\u00020\nH&\u00f8\u0001\0\u0082\u0002\u0006\n\u0004\b!0\u0001\u00a8\u0006\f\u00c0\u0006\u0001", d2 = {"Lwo/h$a;",
            "", "", "a", "", "f", "d", "b", "Lwo/b;", "c", "", "e", "iap_base_release"}, k = 1, mv = {1, 7, 1})
    public interface ProductInfo {

        @Nullable
        public String getProductId();

        @Nullable
        public List<String> getSkuList();

        @Nullable
        public List<String> getSubsSkuList();

        @Nullable
        public List<String> getInAppSkuList();

        public boolean isEnabled();

        @NotNull
        public ResultCallback getResultCallback();
    }

    @Metadata(bv = {}, d1 = "\0\u0016\n\u0002\u0018\u0002\n\u0002\u0010\0\n\u0002\u0010\u000e\n\0\n\u0002\u0010 \n\u0002\b\u0003\bf\u0018\u00002\u00020\u0001J\n\u0010\u0003\u001a\u0004\u0018\u00010\u0002H&J\u0010\u0010\u0005\u001a\n\u0012\u0004\u0012\u00020\u0002\u0018\u00010\u0004H&J\u0010\u0010\u0006\u001a\n\u0012\u0004\u0012\u00020\u0002\u0018\u00010\u0004H&\u00f8\u0001\0\u0082\u0002\u0006\n\u0004\b!0\u0001\u00a8\u0006\u0007\u00c0\u0006\u0001", d2 = {"Lwo/h$b;",
            "", "", "a", "", "c", "b", "iap_base_release"}, k = 1, mv = {1, 7, 1})
    public interface SkuGroup {

        @Nullable
        public List<String> getSkuList();

        @Nullable
        public String getGroupName();

        @Nullable
        public List<String> getExtraSkuList();
    }

    @Metadata(bv = {}, d1 = "\0\u001e\n\u0002\u0018\u0002\n\u0002\u0010\0\n\u0002\u0010\u000e\n\u0002\b\u0002\n\u0002\u0018\u0002\n\0\n\u0002\u0018\u0002\n\u0002\b\u0002\bf\u0018\u00002\u00020\u0001J\n\u0010\u0003\u001a\u0004\u0018\u00010\u0002H&J\u0014\u0010\u0006\u001a\u0004\u0018\u00010\u00052\b\u0010\u0004\u001a\u0004\u0018\u00010\u0002H\u0016J\n\u0010\b\u001a\u0004\u0018\u00010\u0007H\u0016\u00f8\u0001\0\u0082\u0002\u0006\n\u0004\b!0\u0001\u00a8\u0006\t\u00c0\u0006\u0001", d2 = {"Lwo/h$c;",
            "", "", "c", "skuid", "Lyo/d;", "a", "Luv/f;", "b", "iap_base_release"}, k = 1, mv = {1, 7, 1})
    public interface Catalog {

        @Nullable
        public String am();

        @Nullable
        public SkuDetail sku(@Nullable String skuId);

        @Nullable
        public NetworkRequest net();
    }
}
