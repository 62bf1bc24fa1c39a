// Stand-in for top.defaults.colorpicker.ColorObserver of duanhong169's ColorPicker library
// (com.github.duanhong169:colorpicker), which no reachable registry serves. Only the one method the
// app uses; the app's own widget.colorview.ColorPickerView calls it.
package top.defaults.colorpicker;

public interface ColorObserver {
    void onColor(int color, boolean fromUser, boolean shouldPropagate);
}
