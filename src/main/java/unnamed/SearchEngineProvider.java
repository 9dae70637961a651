/*
 * Adds search-type names to the base engine source.
 */
package unnamed;

import android.content.Context;

import com.selvivo.browser.pro.R;

/**
 * The address bar's engine source, with the names of the search types (web, images, videos, news).
 */
public class SearchEngineProvider extends SearchEngineBase {
    private static final int[] TYPE_NAMES = {R.string.search_type_web_search, R.string.search_type_image_search,
            R.string.search_type_video_search, R.string.search_type_news_search};

    public SearchEngineProvider(Context context, SearchEngineCallback callback) {
        super(context, callback);
    }

    /**
     * n picks web, image, video or news in that order, so it must be 0 to 3.
     */
    public String getSearchTypeName(int n) {
        return context.getString(TYPE_NAMES[n]);
    }
}
