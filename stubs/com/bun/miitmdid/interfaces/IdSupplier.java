// Stand-in: MSA OAID SDK (com.bun.miitmdid, a vendor .aar that no registry serves): the result type.
package com.bun.miitmdid.interfaces;

public interface IdSupplier {
    boolean isSupported();

    String getOAID();
}
