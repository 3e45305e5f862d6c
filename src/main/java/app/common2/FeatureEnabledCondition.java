/*
 * Component-library condition that matches only while the shared config reports itself enabled.
 */
package app.common2;

import com.xiaojinzi.component.support.Condition;

import config.ConfigHelper;

public final class FeatureEnabledCondition implements Condition {
    @Override
    public boolean matches() {
        return ConfigHelper.config.isEnabled();
    }
}
