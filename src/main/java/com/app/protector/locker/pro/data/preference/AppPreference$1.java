/*
 * Gson type token capturing List<PatternLockView.Dot>, so getPatternDots can deserialize a list of
 * dots despite generic type erasure.
 */
package com.app.protector.locker.pro.data.preference;

import com.app.protector.locker.pro.patternlockview.PatternLockView;
import com.google.gson.reflect.TypeToken;

import java.util.List;

class AppPreference$1 extends TypeToken<List<PatternLockView.Dot>> {
    public AppPreference$1() {
    }
}
