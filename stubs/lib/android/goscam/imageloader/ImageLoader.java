package android.goscam.imageloader;

import android.goscam.imageloader.transformation.GlideCircleTransform;
import android.widget.ImageView;

import com.bumptech.glide.Glide;

/**
 * Stands in for the vendor image-loader library's ImageLoader (not served by any registry): one
 * shared instance that loads pictures into image views through Glide 3, here a drawable resource
 * cropped to a circle, with a placeholder drawable shown until it is ready.
 */
public class ImageLoader {

    private static final ImageLoader instance = new ImageLoader();

    public static ImageLoader getmInstance() {
        return instance;
    }

    public void loadCircleImage(int resId, int placeholderId, ImageView imageView) {
        Glide.with(imageView.getContext()).load(resId).placeholder(placeholderId)
                .transform(new GlideCircleTransform(imageView.getContext())).into(imageView);
    }
}
