package com.dordeno.mobile.componnent.qviapservice.base.entity;

/**
 * Stand-in for the qviapservice IAP library's purchase kind (the library is served by no registry).
 */
public enum PurchaseType {
    TYPE_INAPP,
    TYPE_SUBS
}
