// Stand-in: MSA OAID SDK (com.bun.miitmdid, a vendor .aar that no registry serves): the callback type.
package com.bun.miitmdid.interfaces;

public interface IIdentifierListener {
    void onSupport(IdSupplier supplier);
}
