package tracking;

/**
 * A tracked request (TaggedHandler kind 6).
 */
public class TrackedRequest {
}
