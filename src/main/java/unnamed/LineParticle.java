/*
 * Particle variant that moves the same way as its parent but draws a vertical line from its
 * position down by size pixels instead of a circle.
 */
package unnamed;

import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Point;

final class LineParticle extends Particle {

    LineParticle(int width, int height, ParticleRandom random,
            Point position, float angle, float speed, float size,
            Paint paint) {
        super(width, height, random, position, angle, speed, size, paint);
    }

    @Override
    public final void draw(Canvas canvas) {
        update();

        final float x = position.x;
        final float y = position.y;

        canvas.drawLine(x, y, x, y + size, paint);
    }
}
