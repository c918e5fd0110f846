package tourguide.tourguide;

public class Pointer {
}
