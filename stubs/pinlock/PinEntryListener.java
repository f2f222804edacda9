// Stand-in for the andrognito PinLockView library (com.andrognito.pinlockview 2.1.0), which no
// registry serves: the keypad's listener interface, under the name the app's code gives it.
package pinlock;

public interface PinEntryListener {
    void onComplete(String pin);

    void onEmpty();

    void onPinChanged(String intermediatePin);
}
