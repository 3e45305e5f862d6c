/*
 * Pairs a project id with a scene id in one record. The record carries its own boxed _id, which
 * can be null, and plain accessors for each field.
 */
package com.dordeno.mobile.engine.project.db.entity;

import androidx.annotation.Keep;

@Keep
public class QEDBSceneRef {
    public Long _id; //id
    /**
     * Primitive, so this and scene_id can never be null and default to 0 after the no-arg
     * constructor.
     */
    public long prj_id;//prj id
    public long scene_id;//scene id

    public QEDBSceneRef(Long _id, long prj_id, long scene_id) {
        this._id = _id;
        this.prj_id = prj_id;
        this.scene_id = scene_id;
    }

    public QEDBSceneRef() {
    }

    public long getPrj_id() {
        return this.prj_id;
    }

    public void setPrj_id(long prj_id) {
        this.prj_id = prj_id;
    }

    public long getScene_id() {
        return this.scene_id;
    }

    public void setScene_id(long scene_id) {
        this.scene_id = scene_id;
    }

    public Long get_id() {
        return _id;
    }

    public void set_id(Long _id) {
        this._id = _id;
    }
}
