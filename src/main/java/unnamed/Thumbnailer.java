/*
 * Draws the home view into a reusable bitmap and records the home page scroll at that moment.
 */
package unnamed;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;

import com.selvivo.browser.homepage.HomeScrollView;

// Keeps a picture of the home view (for the tab list) and the page scroll it was taken at.
public class Thumbnailer {
    public int scrollY;
    private Context context;
    private HomeScrollView homeView;
    private Bitmap bitmap;

    public Thumbnailer(Context context, HomeScrollView homeView) {
        this.context = context;
        this.homeView = homeView;
    }

    public void capture() {
        int width = homeView.getWidth();
        int height = homeView.getHeight();
        // A view that hasn't been laid out has zero size, and capture then keeps the previous
        // bitmap and scroll.
        if (width <= 0 || height <= 0) {
            return;
        }
        // Reuses the bitmap while the size matches, and otherwise makes a new RGB_565 one at two
        // bytes a pixel.
        if (bitmap == null || bitmap.getWidth() != width || bitmap.getHeight() != height) {
            bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.RGB_565);
        }
        homeView.draw(new Canvas(bitmap));
        scrollY = homeView.homePageView.scrollY;
    }

    public Bitmap getBitmap() {
        return bitmap;
    }
}
