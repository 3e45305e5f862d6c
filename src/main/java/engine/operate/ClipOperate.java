/*
 * Abstract BaseOperate base for clip edits that carry a map of TransInfo by string key, a working
 * effect list and a second effect list. It overrides execute and undo only to record the direction
 * before delegating to BaseOperate. That lets isReversed tell which way the latest run went.
 * Subclasses give the effect type and may opt into reload-only reporting.
 */
package engine.operate;

import com.dordeno.mobile.engine.model.EffectDataModel;
import com.dordeno.mobile.engine.model.clip.TransInfo;
import com.dordeno.mobile.engine.work.BaseOperate;
import com.dordeno.mobile.engine.work.WorkEnvironment;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public abstract class ClipOperate extends BaseOperate {

    /**
     * Both lists and this map start empty. The public fields and their getters expose the same
     * live instances, so edits through either one change this operate's own state.
     */
    public HashMap<String, TransInfo> transInfoMap = new HashMap<>();
    public List<EffectDataModel> effectList = new ArrayList<>();

    public List<EffectDataModel> effectListCopy = new ArrayList<>();

    /**
     * True after an undo, false after an execute: the modify list then reports the reverse change.
     */
    private volatile boolean reversed;

    public boolean isReversed() {
        return reversed;
    }

    @Override
    public boolean execute(WorkEnvironment environment) {
        // Cleared before delegating, so code run inside super.execute already reads false.
        // volatile makes the write visible to other threads.
        reversed = false;
        return super.execute(environment);
    }

    @Override
    public boolean undo(WorkEnvironment environment) {
        // Set before super.undo, so the flag follows the latest call even if the undo returns
        // false or throws. A later execute switches it back.
        reversed = true;
        return super.undo(environment);
    }

    /**
     * A reload-only operate reports a full reload in place of its itemised changes.
     */
    public boolean isReloadOnly() {
        // Defaults to false; subclasses override it to report a full reload.
        return false;
    }

    public List<EffectDataModel> getEffectListCopy() {
        return effectListCopy;
    }

    /**
     * Final, so subclasses can't swap the map source; it returns the field itself, not a copy.
     */
    public final HashMap<String, TransInfo> getTransInfoMap() {
        return transInfoMap;
    }

    public List<EffectDataModel> getEffectList() {
        return effectList;
    }

    /**
     * SOURCE retention means the compiler drops it. FLAG_0 to FLAG_50 then carry no runtime check.
     */
    @Retention(RetentionPolicy.SOURCE)
    @Target({ElementType.PARAMETER, ElementType.FIELD, ElementType.METHOD})
    public @interface EffectOperateFlag {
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
        int FLAG_27 = 27;
        int FLAG_28 = 28;
        int FLAG_29 = 29;
        int FLAG_30 = 30;
        int FLAG_31 = 31;
        int FLAG_32 = 32;
        int FLAG_33 = 33;
        int FLAG_34 = 34;
        int FLAG_35 = 35;
        int FLAG_36 = 36;
        int FLAG_37 = 37;
        int FLAG_38 = 38;
        int FLAG_39 = 39;
        int FLAG_40 = 40;
        int FLAG_41 = 41;
        int FLAG_42 = 42;
        int FLAG_43 = 43;
        int FLAG_44 = 44;
        int FLAG_45 = 45;
        int FLAG_46 = 46;
        int FLAG_47 = 47;
        int FLAG_48 = 48;
        int FLAG_49 = 49;
        int FLAG_50 = 50;
    }


    /**
     * Each concrete clip operate supplies its effect type as an int.
     */
    public abstract int getEffectType();
}
