// Stand-in for AndroidPickers 1.0.x (cn.addapp.pickers), which no registry serves: the look of the
// two divider lines that frame the selected row of a WheelListView.
package cn.addapp.pickers.common;

public class LineConfig {
    private int color = 0xFFBBBBBB;
    private int alpha = 220;
    private float thick = 2f;

    /** Alpha of the divider lines, 0 (invisible) to 255. */
    public void setAlpha(int alpha) {
        this.alpha = alpha;
    }

    public int getAlpha() {
        return alpha;
    }

    public int getColor() {
        return color;
    }

    public float getThick() {
        return thick;
    }
}
