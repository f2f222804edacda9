// Stand-in for top.defaults.colorpicker.ColorObserver (duanhong169 colorpicker, served by no registry).
package top.defaults.colorpicker;

public interface ColorObserver {
    void onColor(int color, boolean fromUser, boolean shouldPropagate);
}
