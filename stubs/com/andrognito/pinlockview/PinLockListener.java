// Stand-in for the andrognito PinLockView library (com.andrognito.pinlockview 2.1.0), which no
// registry serves: the listener interface with the library's method names.
package com.andrognito.pinlockview;

public interface PinLockListener {
    void onComplete(String pin);

    void onEmpty();

    void onPinChange(int pinLength, String intermediatePin);
}
