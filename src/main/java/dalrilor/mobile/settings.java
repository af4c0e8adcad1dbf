package dalrilor.mobile;

/**
 * A code module that the other modules name only as a field type.
 */
public class settings {
}
