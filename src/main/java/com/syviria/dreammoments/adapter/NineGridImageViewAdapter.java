package com.syviria.dreammoments.adapter;

import android.content.Context;
import android.widget.ImageView;

import com.syviria.dreammoments.view.widget.GridImageView;

import java.util.List;

/**
 * Callback base for a nine-grid image widget. Subclasses must draw each item T. Creating image
 * views and handling clicks have overridable defaults, and the default click does nothing.
 */
public abstract class NineGridImageViewAdapter<T> {

    /**
     * On display image.
     *
     * @param context   the context
     * @param imageView the image view
     * @param t         the item to display
     */
    public abstract void onDisplayImage(Context context, ImageView imageView, T t);

    /**
     * generate ImageView, you can specify the ImageView
     *
     * @param context the context
     * @return the image view
     */
    public ImageView generateImageView(Context context) {
        GridImageView imageView = new GridImageView(context);
        // Center crop fills the whole cell, trimming whichever side overflows.
        imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
        return imageView;
    }

    /**
     * on item image click.
     *
     * @param context   the context
     * @param index     index of image
     * @param list      image list
     * @param imageView the image view
     */
    public void onItemImageClick(Context context, int index, List<T> list, ImageView imageView) {

    }

}
