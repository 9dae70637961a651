/*
 * Simulates one falling particle for a full-screen effect; each draw call first advances the
 * particle with update and then paints it. update moves the particle only vertically, by speed
 * times sin(angle), and lets angle drift by a small random amount. Once the particle leaves the
 * bounds fixed in the constructor, update respawns it at a random x just above the top edge.
 * ParticleBuilder supplies screen-sized bounds, a random start position, speed, angle and size,
 * and picks the subclass to return.
 */
package unnamed;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Point;
import android.util.DisplayMetrics;
import android.view.Display;
import android.view.WindowManager;

public class Particle {

    protected final float size;

    public float speed;

    protected final Paint paint;

    protected final Point position;

    private final int width;

    private final double maxX;

    private final double maxY;

    private final double minX;

    private final double minY;

    private final ParticleRandom random;

    private float angle;

    protected Particle(final int width, final int height,
            final ParticleRandom random,
            final Point position, final float angle, final float speed,
            final float size, final Paint paint) {
        this.width = width;

        this.random = random;
        this.position = position;
        this.speed = speed;
        this.size = size;
        this.paint = paint;
        this.angle = angle;
        // The right bound allows half a particle beyond the width.
        this.maxX = this.width + this.size / 2;
        // The bottom bound is the height divided by sin 45°, about 1.414 times the height. For
        // example, height 1280 and size 10 give 1810.2 + 5 ≈ 1815.2, so a particle falls well past
        // the screen bottom before it respawns.
        this.maxY = height / Math.sin(Math.toRadians(45)) + this.size / 2;
        // The left and top bounds are both minus half the size; for example, size 10 gives -5.
        this.minX = this.minY = -this.size / 2;
    }

    public void draw(Canvas canvas) {
        update();

        canvas.drawCircle(position.x, position.y, size, paint);
    }

    protected final void update() {
        final double x = position.x;
        // x is copied unchanged. With angle near π/2, sin is about 1, so y grows by roughly speed
        // pixels per update.
        final double y = position.y + speed * Math.sin(angle);
        // A random walk of at most ±0.025 radians per update.
        angle += random.nextFloatInRange(-25, 25) / 1000f;
        // The cast to int truncates the new coordinates.
        position.set((int) x, (int) y);

        final int posX = position.x;
        final int posY = position.y;
        // All four comparisons are strict, so a position exactly on a bound counts as outside.
        boolean inWindow = posX > minX && posX < maxX && posY > minY
                && posY < maxY;

        if (!inWindow) {
            position.x = random.nextInt(width);
            // The respawn y equals minY after the int cast, but the next update moves the particle
            // down before the bounds are checked again.
            position.y = (int) (-size / 2);
            // The new angle falls in [π/2 − 0.05, π/2 + 0.05), nearly straight down.
            angle = random.nextFloat() * (25) / 25 * 0.1f + (float) Math.PI / 2
                    - 0.05f;
        }
    }

    public static final class ParticleBuilder {

        public int minSize;

        public int maxSize;

        public int minDrift;

        public int maxDrift;

        public Paint paint;

        public ParticleRandom random;

        public int width;

        public int height;

        public boolean useLineStyle;

        public ParticleBuilder(Context context) {

            // width is still zero at construction, so the display metrics and the dp-based sizes
            // are read every time a builder is created.
            if (width == 0) {
                Display display = ((WindowManager) context
                        .getSystemService(Context.WINDOW_SERVICE))
                        .getDefaultDisplay();
                DisplayMetrics dm = new DisplayMetrics();
                display.getMetrics(dm);
                width = dm.widthPixels;
                height = dm.heightPixels;

                // Sizes span 3–33 dp and drift speeds span 6–8 dp, each converted to pixels.
                maxSize = DialogManager.dpToPx(context, 33);
                minSize = DialogManager.dpToPx(context, 3);
                maxDrift = DialogManager.dpToPx(context, 8);
                minDrift = DialogManager.dpToPx(context, 6);

                // Non-positive display metrics fall back to 360 × 640 dp.
                if (height <= 0) {
                    height = DialogManager.dpToPx(context, 640);
                }
                if (width <= 0) {
                    width = DialogManager.dpToPx(context, 360);
                }
            }
        }



        public final Particle build() {
            if (random == null) {
                random = new ParticleRandom();
            }

            if (paint == null) {
                paint = new Paint(Paint.ANTI_ALIAS_FLAG);
            }

            // A pixel fallback of 720 × 1280 applies if the caller set a non-positive size after
            // construction.
            if (height <= 0) {
                height = 1280;
            }

            if (width <= 0) {
                width = 720;
            }

            // The first position can be anywhere on the screen, unlike a respawn, which always
            // starts at the top.
            final int x = random.nextInt(width);
            final int y = random.nextInt(height);

            final Point position = new Point(x, y);

            final float angle = (random.nextFloat() * (25) / 25 * 0.1f)
                    + (float) Math.PI / 2 - 0.05f;
            final float speed = random.nextFloatInRange(minDrift, maxDrift);
            final float size = random.nextFloatInRange(minSize, maxSize);

            // useLineStyle picks LineParticle; otherwise a circle-drawing Particle is returned.
            if (useLineStyle) {
                return new LineParticle(width, height,
                        random, position, angle, speed, size, paint);
            }
            return new Particle(width, height, random,
                    position, angle, speed, size, paint);
        }




    }
}
