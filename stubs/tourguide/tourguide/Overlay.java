// A stand-in for TourGuide's tourguide.tourguide.Overlay: the layer laid over the screen during a guide.
package tourguide.tourguide;

import android.graphics.Color;
import android.view.View;

/**
 * Holds only a colour and a click listener, none of the library's overlay styles.
 */
public class Overlay {
    int backgroundColor = Color.parseColor("#55000000");
    View.OnClickListener onClickListener;

    public Overlay setBackgroundColor(int backgroundColor) {
        this.backgroundColor = backgroundColor;
        return this;
    }

    public Overlay setOnClickListener(View.OnClickListener onClickListener) {
        this.onClickListener = onClickListener;
        return this;
    }
}
