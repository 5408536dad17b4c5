// Stand-in for AndroidPickers 1.0.x (cn.addapp.pickers), which no registry serves: a bottom dialog
// with two or three linked wheels fed by a DataProvider. Turning a wheel reloads the wheels to its
// right (when linkage is on); "OK" reports the selected items through the OnMoreItemPickListener.
package cn.addapp.pickers.picker;

import android.app.Activity;
import android.app.Dialog;
import android.graphics.Color;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.Button;
import android.widget.LinearLayout;

import java.util.List;

import cn.addapp.pickers.listeners.OnMoreItemPickListener;
import cn.addapp.pickers.widget.WheelListView;

/**
 * Builds a new dialog with fresh wheels on each show(), using the settings held at that moment.
 * Later calls to setSelectedIndex only reach wheels built by the next show(). The linkage flag and
 * the pick listener are read only when a wheel turns or OK is pressed, so changing them affects a
 * dialog that is already open.
 */
public class LinkagePicker {

    public interface DataProvider {
        List<String> provideFirstData();

        List<String> provideSecondData(int firstIndex);

        boolean isOnlyTwo();

        List<String> provideThirdData(int firstIndex, int secondIndex);
    }

    private final Activity activity;
    private final DataProvider provider;
    private boolean canLoop = true;
    private boolean canLinkage = true;
    private boolean wheelModeEnable = true;
    private int firstIndex;
    private int secondIndex;
    private OnMoreItemPickListener<String> onMoreItemPickListener;
    private Dialog dialog;

    public LinkagePicker(Activity activity, DataProvider provider) {
        this.activity = activity;
        this.provider = provider;
    }

    public void setCanLoop(boolean canLoop) {
        this.canLoop = canLoop;
    }

    public void setSelectedIndex(int firstIndex, int secondIndex) {
        this.firstIndex = firstIndex;
        this.secondIndex = secondIndex;
    }

    /** When on, turning a wheel reloads the wheels to its right from the provider. */
    public void setCanLinkage(boolean canLinkage) {
        this.canLinkage = canLinkage;
    }

    /** Kept; the wheels here always show as wheels. */
    public void setWheelModeEnable(boolean wheelModeEnable) {
        this.wheelModeEnable = wheelModeEnable;
    }

    public void setOnMoreItemPickListener(OnMoreItemPickListener<String> listener) {
        onMoreItemPickListener = listener;
    }

    public void show() {
        LinearLayout root = new LinearLayout(activity);
        root.setOrientation(LinearLayout.VERTICAL);
        root.setBackgroundColor(Color.WHITE);

        LinearLayout bar = new LinearLayout(activity);
        bar.setOrientation(LinearLayout.HORIZONTAL);
        Button cancel = new Button(activity);
        cancel.setText("Cancel");
        Button ok = new Button(activity);
        ok.setText("OK");
        View gap = new View(activity);
        bar.addView(cancel);
        bar.addView(gap, new LinearLayout.LayoutParams(0, 1, 1));
        bar.addView(ok);
        root.addView(bar);

        LinearLayout wheels = new LinearLayout(activity);
        wheels.setOrientation(LinearLayout.HORIZONTAL);
        final WheelListView first = newWheel(wheels);
        final WheelListView second = newWheel(wheels);
        final WheelListView third = provider.isOnlyTwo() ? null : newWheel(wheels);
        root.addView(wheels);

        fill(first, provider.provideFirstData(), firstIndex);
        fill(second, provider.provideSecondData(first.getSelectedIndex()), secondIndex);
        if (third != null) {
            fill(third, provider.provideThirdData(first.getSelectedIndex(), second.getSelectedIndex()), 0);
        }
        first.setOnWheelChangeListener((index, item) -> {
            if (canLinkage) {
                fill(second, provider.provideSecondData(index), 0);
                if (third != null) {
                    fill(third, provider.provideThirdData(index, second.getSelectedIndex()), 0);
                }
            }
        });
        if (third != null) {
            second.setOnWheelChangeListener((index, item) -> {
                if (canLinkage) {
                    fill(third, provider.provideThirdData(first.getSelectedIndex(), index), 0);
                }
            });
        }

        dialog = new Dialog(activity);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(root);
        cancel.setOnClickListener(v -> dialog.dismiss());
        ok.setOnClickListener(v -> {
            dialog.dismiss();
            if (onMoreItemPickListener != null) {
                onMoreItemPickListener.onItemPicked(first.getSelectedItem(), second.getSelectedItem(),
                        third == null ? null : third.getSelectedItem());
            }
        });
        dialog.show();
        Window window = dialog.getWindow();
        if (window != null) {
            window.setGravity(Gravity.BOTTOM);
            window.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        }
    }

    /** Fills a wheel with the given item selected (a looping wheel takes its top row instead). */
    private void fill(WheelListView wheel, List<String> items, int selected) {
        int size = items == null ? 0 : items.size();
        wheel.setItems(items, canLoop ? selected - WheelListView.OFFSET + size * 2 : selected);
    }

    private WheelListView newWheel(LinearLayout parent) {
        WheelListView wheel = new WheelListView(activity);
        wheel.setCanLoop(canLoop);
        parent.addView(wheel, new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1));
        return wheel;
    }
}
