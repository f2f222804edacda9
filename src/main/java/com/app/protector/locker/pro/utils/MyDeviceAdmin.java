package com.app.protector.locker.pro.utils;

import android.app.admin.DeviceAdminReceiver;

/**
 * The device admin that prevent_apps_uninstallation asks for; the screens only check whether it
 * is active.
 */
public class MyDeviceAdmin extends DeviceAdminReceiver {
}
