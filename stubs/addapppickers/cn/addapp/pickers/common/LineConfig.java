/* Stand-in for the cn.addapp pickers LineConfig: the colour of the wheel's divider lines. */
package cn.addapp.pickers.common;

public class LineConfig {
    private int color = 0xFF83CDE6;

    public int getColor() {
        return color;
    }

    public void setColor(int color) {
        this.color = color;
    }
}
