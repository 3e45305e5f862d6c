/*
 * Event subclass built with "af_purchase" and Boolean.TRUE; it answers AFd1vSDK.PURCHASE_VALIDATE
 * and passes valueOf strings through AFa1qSDK.AFKeystoreWrapper before the parent's handling.
 */
package com.appsflyer.internal;

public final class PurchaseValidationEvent extends AFe1cSDK {
    @Override // com.appsflyer.internal.AFe1cSDK
    public final AFa1qSDK valueOf(String str) {
        return super.valueOf(AFa1qSDK.AFKeystoreWrapper(str));
    }

    public PurchaseValidationEvent() {
        super("af_purchase", Boolean.TRUE);
    }

    @Override // com.appsflyer.internal.AFe1cSDK
    public final AFd1vSDK AFInAppEventParameterName() {
        return AFd1vSDK.PURCHASE_VALIDATE;
    }
}
