/*
 * Counts how many activities are resumed and reports to DbsEventManager when that count moves from
 * 0 to 1 (passing true) and from 1 to 0 (passing false). It registers itself as the Application's
 * activity lifecycle callback when constructed, and only resume and pause do any work. The single
 * static instance is built by init and cleared by onDestory, which also unregisters it, so a later
 * init can register again.
 */
package com.iot.dbsthing;

import android.app.Activity;
import android.app.Application;
import android.os.Bundle;

import com.iot.dbsthing.home.DbsEventManager;

public class DbsLifecycleManage implements Application.ActivityLifecycleCallbacks {

    public static DbsLifecycleManage instance;

    /**
     * Resumes add one and pauses take one away. Android pauses the outgoing activity before
     * resuming the next, so switching activities goes 1, 0, 1 and sends false and then true.
     */
    private int foregroundActivityCount = 0;
    private final Application application;

    private DbsLifecycleManage(Application application) {
        this.application = application;
        // Registering here means counting starts as soon as init builds the object; no separate
        // start call is needed.
        application.registerActivityLifecycleCallbacks(this);
    }

    /**
     * Only the first Application passed is registered. Later calls, until onDestory, return the
     * same instance and ignore their argument.
     */
    public static DbsLifecycleManage init(Application application) {
        if (instance == null) {
            instance = new DbsLifecycleManage(application);
        }
        return instance;
    }


    @Override
    public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
    }
    @Override
    public void onActivityStarted(Activity activity) {
    }
    @Override
    public void onActivityResumed(Activity activity) {
        foregroundActivityCount++;
        // Only the 0 to 1 step notifies, so a second resumed activity does not send true again.
        if (foregroundActivityCount == 1) {
            DbsEventManager.getInstance().updateActivityBackState(true);
        }
    }

    @Override
    public void onActivityPaused(Activity activity) {
        foregroundActivityCount--; // 可能为0，表示切换到后台
        if (foregroundActivityCount == 0) {
             DbsEventManager.getInstance().updateActivityBackState(false);
        }

    }

    @Override
    public void onActivityStopped(Activity activity) {
    }
    @Override
    public void onActivitySaveInstanceState(Activity activity, Bundle outState) {
    }
    @Override
    public void onActivityDestroyed(Activity activity) {
    }

    public void onDestory() {
        if (application != null) {
            application.unregisterActivityLifecycleCallbacks(this);
        }
        // The identity check clears the static field only when it still points at this object.
        if (instance == this) {
            instance = null;
        }
    }
}
