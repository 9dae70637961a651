/*
 * Draws single particles on a recording Canvas to check how they move and what shape they take.
 * The overridden drawCircle and drawLine store their arguments instead of painting, so positions
 * can be compared with what was drawn. One test follows a dot particle down until it wraps back
 * above the top; the other checks that line style draws a vertical segment as long as the
 * particle's size.
 */
package unnamed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;

import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class ParticleTest {
    private final List<float[]> circles = new ArrayList<>();
    private final List<float[]> lines = new ArrayList<>();
    /**
     * The small bitmap backs the canvas only so the constructor succeeds; the overrides keep
     * anything from being painted on it.
     */
    private final Canvas canvas = new Canvas(Bitmap.createBitmap(10, 10, Bitmap.Config.ARGB_8888)) {
        @Override
        public void drawCircle(float cx, float cy, float radius, Paint paint) {
            circles.add(new float[]{cx, cy, radius});
        }

        @Override
        public void drawLine(float startX, float startY, float stopX, float stopY, Paint paint) {
            lines.add(new float[]{startX, startY, stopX, stopY});
        }
    };

    @Test
    public void builtParticlesFallAndRespawnAboveTheTop() {
        Particle.ParticleBuilder builder = new Particle.ParticleBuilder(RuntimeEnvironment.getApplication());
        // Equal min and max drift take randomness out of the speed, so one draw can be held to a
        // fixed lower bound of 35.
        builder.minDrift = builder.maxDrift = 40;
        Particle particle = builder.build();
        int y = particle.position.y;
        particle.draw(canvas);
        assertTrue(particle.position.y > y + 35);
        // The circle is drawn at the already updated y, so the position moves before it is drawn.
        assertEquals(particle.position.y, circles.get(0)[1], 0);
        // At most 200 draws; the loop stops once y is no longer positive, which first happens
        // right after the respawn.
        for (int i = 0; i < 200 && particle.position.y > 0; i++) {
            particle.draw(canvas);
        }
        // left the bottom, back just above the top at a new x inside the width
        assertEquals((int) (-particle.size / 2), particle.position.y);
        assertTrue(particle.position.x >= 0 && particle.position.x < builder.width);
    }

    @Test
    public void lineParticleDrawsAVerticalSegment() {
        Particle.ParticleBuilder builder = new Particle.ParticleBuilder(RuntimeEnvironment.getApplication());
        builder.useLineStyle = true;
        Particle particle = builder.build();
        particle.draw(canvas);
        float[] line = lines.get(0);
        assertEquals(line[0], line[2], 0);
        // Equal x values and a y span equal to size mean the segment runs straight down by size;
        // line style draws no circle.
        assertEquals(particle.size, line[3] - line[1], 0.001);
        assertTrue(circles.isEmpty());
    }
}
