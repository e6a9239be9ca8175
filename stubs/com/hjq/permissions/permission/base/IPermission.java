// Stands in for XXPermissions' IPermission (not served by Maven Central): one permission to request.
package com.hjq.permissions.permission.base;

public interface IPermission {
    /** The manifest name, e.g. android.permission.CAMERA. */
    String getPermissionName();
}
