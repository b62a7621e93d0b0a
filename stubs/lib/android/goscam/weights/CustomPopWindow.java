package android.goscam.weights;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupWindow;

/**
 * Stands in for the vendor's CustomPopWindow (a PopupWindow builder; not served by any
 * registry): the builder takes the content view and whether it is touchable, and the window shows
 * below an anchor. Its height is that of the content, measured when it is created.
 */
public class CustomPopWindow {

    private final PopupWindow window;
    private final int height;

    private CustomPopWindow(PopupWindowBuilder builder) {
        View view = builder.view;
        view.measure(View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED),
                View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED));
        height = view.getMeasuredHeight();
        window = new PopupWindow(view, ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT, true);
        window.setTouchable(builder.touchable);
        window.setOutsideTouchable(true);
    }

    public int getHeight() {
        return height;
    }

    public CustomPopWindow showAsDropDown(View anchor, int xOff, int yOff) {
        window.showAsDropDown(anchor, xOff, yOff);
        return this;
    }

    public static class PopupWindowBuilder {
        private View view;
        private boolean touchable = true;

        public PopupWindowBuilder(Context context) {
        }

        public PopupWindowBuilder setView(View view) {
            this.view = view;
            return this;
        }

        public PopupWindowBuilder setTouchable(boolean touchable) {
            this.touchable = touchable;
            return this;
        }

        public CustomPopWindow create() {
            return new CustomPopWindow(this);
        }
    }
}
