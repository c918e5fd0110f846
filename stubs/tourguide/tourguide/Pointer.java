// A stand-in for TourGuide's tourguide.tourguide.Pointer: the dot drawn on the highlighted view.
package tourguide.tourguide;

import android.graphics.Color;

/**
 * No setters here, so the colour stays white.
 */
public class Pointer {
    int color = Color.WHITE;
}
