/*
 * Abstract BaseOperate base for operations on a single effect. It holds one EffectDataModel and
 * asks subclasses for a request type and an int flag type drawn from OperateType.
 */
package engine.operate;

import com.dordeno.mobile.engine.model.EffectDataModel;
import com.dordeno.mobile.engine.work.BaseOperate;

import java.lang.annotation.ElementType;
import java.lang.annotation.Target;

/**
 * 基础的获取 单个 effect 对象的 基类
 */
public abstract class BaseEffectOperate extends BaseOperate {

    /**
     * Null until a subclass or caller assigns it; the getter returns this same reference.
     */
    public EffectDataModel effectData;

    public EffectDataModel getEffectData() {
        return effectData;
    }

    public abstract int getRequestType();

    @Target({ElementType.PARAMETER, ElementType.FIELD, ElementType.METHOD})
    public @interface OperateType {
        int FLAG_0 = 0;
        int FLAG_1 = 1;
        int FLAG_2 = 2;
        int FLAG_3 = 3;
        int FLAG_4 = 4;
        int FLAG_5 = 5;
        int FLAG_6 = 6;
        int FLAG_7 = 7;
        int FLAG_8 = 8;
        int FLAG_9 = 9;
        int FLAG_10 = 10;
        int FLAG_11 = 11;
        int FLAG_12 = 12;
        int FLAG_13 = 13;
        int FLAG_14 = 14;
        int FLAG_15 = 15;
        int FLAG_16 = 16;
        int FLAG_17 = 17;
        int FLAG_18 = 18;
        int FLAG_19 = 19;
        int FLAG_20 = 20;
        int FLAG_21 = 21;
        int FLAG_22 = 22;
        int FLAG_23 = 23;
        int FLAG_24 = 24;
        int FLAG_25 = 25;
        int FLAG_26 = 26;
    }

    @OperateType
    public abstract int getFlagType();
}
