package tourguide.tourguide;

public class Overlay {
}
