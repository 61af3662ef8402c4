/*
 * Base for enhance requests: passes null to AuthApiBase and points getState at EnhanceManager's
 * current TaskState.
 */
package app.enhance;

import app.base.AuthApiBase;

public abstract class EnhanceBaseTask<T> extends AuthApiBase<T> {

    public EnhanceBaseTask() {
        super(null);
    }

    public TaskState getState() {
        return EnhanceManager.INSTANCE.state;
    }
}
