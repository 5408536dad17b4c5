// Stand-in for AndroidPickers 1.0.x (cn.addapp.pickers), which no registry serves: reports the items
// picked in a LinkagePicker (third is null when the picker has only two wheels).
package cn.addapp.pickers.listeners;

public interface OnMoreItemPickListener<T> {
    void onItemPicked(T first, T second, T third);
}
