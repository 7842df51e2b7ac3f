package analytics;

/**
 * A component that TaggedHandler kind 26 is made for, with its name.
 */
public class NamedComponent {
}
