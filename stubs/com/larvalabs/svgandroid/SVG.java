// Stand-in for svg-android's com.larvalabs.svgandroid.SVG: a parsed SVG image, rendered once to
// a Picture by com.caverock.androidsvg (see SVGParser).
package com.larvalabs.svgandroid;

import android.graphics.Picture;
import android.graphics.drawable.PictureDrawable;

public class SVG {

	private final Picture picture;

	SVG(Picture picture) {
		this.picture = picture;
	}

	public PictureDrawable createPictureDrawable() {
		return new PictureDrawable(picture);
	}
}
