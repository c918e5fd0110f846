package tourguide.tourguide;

public class ToolTip {
}
