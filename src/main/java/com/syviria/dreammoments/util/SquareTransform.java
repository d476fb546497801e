/*
 * A Picasso transformation that crops each image to the square at its top-left corner, sized by
 * the shorter side: 300x200 becomes 200x200.
 */
package com.syviria.dreammoments.util;

import android.graphics.Bitmap;

import com.squareup.picasso.Transformation;

public class SquareTransform implements Transformation {
	   public Bitmap transform(Bitmap bitmap) {
	             int size = Math.min(bitmap.getWidth(), bitmap.getHeight());
	             Bitmap squaredBitmap = Bitmap.createBitmap(bitmap, 0, 0, size, size);
	             // For an already-square image, createBitmap may return the input itself, and
	             // recycling it would destroy the result.
	             if (squaredBitmap != bitmap) {   
		            	   bitmap.recycle();
	             }
	             return squaredBitmap;
	   }
	
	   
	   public String key() {
	             return "square";
	   }
}
