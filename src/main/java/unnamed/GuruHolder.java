/*
 * Wraps the guru operator as it stands in AppConfigHolder at the time of each get.
 */
package unnamed;

import org.guru.core.GuruLibOperator;

/**
 * Reads the guru operator that the core process keeps in AppConfigHolder.
 */
public class GuruHolder {
    public final GuruLibOperator operator;

    private GuruHolder(GuruLibOperator operator) {
        this.operator = operator;
    }

    public static GuruHolder get() {
        // Builds a new wrapper on every call, so a later change in AppConfigHolder shows up on the
        // next get.
        return new GuruHolder(AppConfigHolder.getInstance().guruOperator);
    }
}
