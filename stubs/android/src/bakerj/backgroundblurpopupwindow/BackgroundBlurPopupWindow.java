// Stand-in for BackgroundBlurPopupWindow (bakerj.backgroundblurpopupwindow): a PopupWindow that, while shown,
// lays a layer of the dark colour over the activity's screen. The background is dimmed, not blurred: the
// blur radius and down-scale factor are kept but unused.
package bakerj.backgroundblurpopupwindow;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupWindow;

public class BackgroundBlurPopupWindow extends PopupWindow {

    private final Activity activity;
    private final View darkView;
    private int blurRadius;
    private float downScaleFactor;
    private boolean darkFillScreen;

    public BackgroundBlurPopupWindow(View contentView, int width, int height, Activity activity, boolean focusable) {
        super(contentView, width, height, focusable);
        this.activity = activity;
        darkView = new View(activity);
        darkView.setBackgroundColor(0x99000000);
    }

    public void setBlurRadius(int blurRadius) {
        this.blurRadius = blurRadius;
    }

    public void setDownScaleFactor(float downScaleFactor) {
        this.downScaleFactor = downScaleFactor;
    }

    public void setDarkColor(int color) {
        darkView.setBackgroundColor(color);
    }

    /** Clears the darkened area: nothing is darkened until darkFillScreen(). */
    public void resetDarkPosition() {
        darkFillScreen = false;
    }

    public void darkFillScreen() {
        darkFillScreen = true;
    }

    @Override
    public void showAtLocation(View parent, int gravity, int x, int y) {
        showDark();
        super.showAtLocation(parent, gravity, x, y);
    }

    @Override
    public void dismiss() {
        super.dismiss();
        if (darkView.getParent() != null) {
            ((ViewGroup) darkView.getParent()).removeView(darkView);
        }
    }

    private void showDark() {
        if (darkFillScreen && darkView.getParent() == null) {
            ((ViewGroup) activity.getWindow().getDecorView()).addView(darkView,
                    new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        }
    }
}
