/*
 * Gson type token for HashMap<String, Long>, used by getAppLaunchTimes.
 */
package com.app.protector.locker.pro.data.preference;

import com.google.gson.reflect.TypeToken;

import java.util.HashMap;

class AppPreference$2 extends TypeToken<HashMap<String, Long>> {
    public AppPreference$2() {
    }
}
