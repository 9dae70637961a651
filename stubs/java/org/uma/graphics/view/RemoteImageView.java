package org.uma.graphics.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ImageView;

/** Stand-in for the graphics library's remote image view: a plain ImageView that ImageLoader fills. */
public class RemoteImageView extends ImageView {
    public RemoteImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
