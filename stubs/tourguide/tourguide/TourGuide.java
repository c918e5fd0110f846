package tourguide.tourguide;

public class TourGuide {
}
