/*
 * Random extension whose nextFloatInRange accepts its bounds in either order; for example, (8, 6)
 * yields a value in [6, 8).
 */
package unnamed;

import java.util.Random;

public final class ParticleRandom extends Random {

    final float nextFloatInRange(float min, float max) {
        final float low = Math.min(min, max);
        final float high = Math.max(min, max);
        return low + nextFloat() * (high - low);
    }
}
