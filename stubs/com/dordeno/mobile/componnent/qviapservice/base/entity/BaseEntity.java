package com.dordeno.mobile.componnent.qviapservice.base.entity;

/**
 * Stand-in for the qviapservice IAP library's entity base (the library is served by no registry):
 * an entity keyed by its id.
 */
public class BaseEntity {
    public final String id;

    public BaseEntity(String id) {
        this.id = id;
    }

    public String getId() {
        return id;
    }
}
