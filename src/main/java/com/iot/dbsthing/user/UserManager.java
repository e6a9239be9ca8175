/*
 * Holds one shared user object and one shared distributor object in static fields, both created by
 * init(). The getters return them and throw IllegalStateException until init() has run. Each later
 * init() call replaces both objects with new ones.
 */
package com.iot.dbsthing.user;

import com.iot.dbsthing.api.IThingDistributor;
import com.iot.dbsthing.api.IThingUser;
import com.iot.dbsthing.user.impl.DistributorImpl;
import com.iot.dbsthing.user.impl.ThingUserImpl;

public class UserManager {

    private static IThingUser UserInstance;
    private static IThingDistributor DistributorInstance;

    public static void init() {
        UserInstance = new ThingUserImpl();
        DistributorInstance = new DistributorImpl();
    }

    public static IThingUser getUserInstance() {
        if (UserInstance == null) {
            throw new IllegalStateException("UserSdk not initialized. Call init() first.");
        }
        return UserInstance;
    }

    public static IThingDistributor getDistributorInstance() {
        if (DistributorInstance == null) {
            throw new IllegalStateException("UserSdk not initialized. Call init() first.");
        }
        return DistributorInstance;
    }
}
