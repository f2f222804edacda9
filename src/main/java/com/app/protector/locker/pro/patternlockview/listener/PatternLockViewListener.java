/*
 * Callbacks a pattern lock view reports: drawing start, the dots drawn so far, the finished
 * pattern, and clearing.
 */
package com.app.protector.locker.pro.patternlockview.listener;

import com.app.protector.locker.pro.patternlockview.PatternLockView;

import java.util.List;

public interface PatternLockViewListener {
  void onStarted();

  void onProgress(List<PatternLockView.Dot> progressPattern);

  void onComplete(List<PatternLockView.Dot> pattern);

  void onCleared();
}
