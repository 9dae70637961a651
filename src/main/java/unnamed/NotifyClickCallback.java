package unnamed;

/**
 * One click callback with no arguments.
 */
public interface NotifyClickCallback {
    void onClick();
}
