// A stand-in for TourGuide's tourguide.tourguide.ToolTip: the text shown beside the highlighted view.
package tourguide.tourguide;

import android.graphics.Color;
import android.view.Gravity;

/**
 * Holds only a title, description, colour and gravity, with no text colour, shadow or enter
 * animation setters as in the library.
 */
public class ToolTip {
    String title;
    String description;
    int backgroundColor = Color.parseColor("#3498db");
    int gravity = Gravity.CENTER;

    public ToolTip setTitle(String title) {
        this.title = title;
        return this;
    }

    public ToolTip setDescription(String description) {
        this.description = description;
        return this;
    }

    public ToolTip setBackgroundColor(int backgroundColor) {
        this.backgroundColor = backgroundColor;
        return this;
    }

    public ToolTip setGravity(int gravity) {
        this.gravity = gravity;
        return this;
    }
}
