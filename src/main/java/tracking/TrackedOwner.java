package tracking;

/**
 * The owner of a tracked request (TaggedHandler kind 6).
 */
public class TrackedOwner {
}
