// A small replacement of TourGuide's tourguide.tourguide.TourGuide: playOn lays the overlay over the
// activity's window, with the pointer (a dot) on the centre of the target view and the tool tip
// above or below it (its gravity); cleanUp takes them away. A click on the overlay goes to the
// overlay's listener.
package tourguide.tourguide;

import android.app.Activity;
import android.graphics.drawable.GradientDrawable;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

/**
 * Draws a plain full-screen layer with a dot and a text box, without the hole the library cuts
 * around the target and without its pointer animation.
 */
public class TourGuide {
    public enum Technique {
        Click, HorizontalLeft, HorizontalRight, VerticalUpward, VerticalDownward
    }

    private final Activity activity;
    private Technique technique;
    private Pointer pointer;
    private ToolTip toolTip;
    private Overlay overlay;
    private FrameLayout layer;

    private TourGuide(Activity activity) {
        this.activity = activity;
    }

    public static TourGuide init(Activity activity) {
        return new TourGuide(activity);
    }

    public TourGuide with(Technique technique) {
        // Stored but never read here, while the library animates the pointer according to the
        // technique.
        this.technique = technique;
        return this;
    }

    public TourGuide setPointer(Pointer pointer) {
        this.pointer = pointer;
        return this;
    }

    public TourGuide setToolTip(ToolTip toolTip) {
        this.toolTip = toolTip;
        return this;
    }

    public TourGuide setOverlay(Overlay overlay) {
        this.overlay = overlay;
        return this;
    }

    public TourGuide playOn(final View target) {
        final ViewGroup decor = (ViewGroup) activity.getWindow().getDecorView();
        layer = new FrameLayout(activity);
        if (overlay != null) {
            layer.setBackgroundColor(overlay.backgroundColor);
            layer.setOnClickListener(overlay.onClickListener);
        }
        decor.addView(layer, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        target.post(new Runnable() {
            @Override
            public void run() {
                if (layer != null) {
                    place(target);
                }
            }
        });
        return this;
    }

    private void place(View target) {
        int[] at = new int[2];
        target.getLocationInWindow(at);
        int centreX = at[0] + target.getWidth() / 2;
        int centreY = at[1] + target.getHeight() / 2;
        if (pointer != null) {
            int size = (int) (24 * activity.getResources().getDisplayMetrics().density);
            View dot = new View(activity);
            GradientDrawable circle = new GradientDrawable();
            circle.setShape(GradientDrawable.OVAL);
            circle.setColor(pointer.color);
            dot.setBackgroundDrawable(circle);
            FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(size, size);
            params.leftMargin = centreX - size / 2;
            params.topMargin = centreY - size / 2;
            layer.addView(dot, params);
        }
        if (toolTip != null) {
            TextView tip = new TextView(activity);
            tip.setText(toolTip.title == null ? toolTip.description
                    : toolTip.description == null ? toolTip.title : toolTip.title + "\n" + toolTip.description);
            tip.setBackgroundColor(toolTip.backgroundColor);
            int padding = (int) (12 * activity.getResources().getDisplayMetrics().density);
            tip.setPadding(padding, padding, padding, padding);
            FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(
                    ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            params.leftMargin = at[0];
            // Only TOP counts; any other gravity, LEFT and RIGHT included, puts the tip below the
            // target, left-aligned to it, unlike the library.
            if ((toolTip.gravity & Gravity.TOP) == Gravity.TOP) {
                params.gravity = Gravity.BOTTOM;
                params.bottomMargin = layer.getHeight() - at[1];
            } else {
                params.topMargin = at[1] + target.getHeight();
            }
            layer.addView(tip, params);
        }
    }

    public void cleanUp() {
        if (layer != null) {
            ((ViewGroup) layer.getParent()).removeView(layer);
            layer = null;
        }
    }
}
