// Stand-in for svg-android's com.larvalabs.svgandroid.SVGParser: hands the parsing and drawing on
// to com.caverock.androidsvg (androidsvg 1.4), which renders the document to a Picture.
package com.larvalabs.svgandroid;

import android.content.res.Resources;

import com.caverock.androidsvg.SVGParseException;

import java.io.IOException;
import java.io.InputStream;

public class SVGParser {

	// Reads an .svg file kept in res/drawable (or res/raw) by its resource id.
	public static SVG getSVGFromResource(Resources resources, int resId) {
		try (InputStream in = resources.openRawResource(resId)) {
			return getSVGFromInputStream(in);
		} catch (IOException e) {
			throw new RuntimeException("SVG resource could not be read: " + resId, e);
		}
	}

	// The stream is left open for the caller.
	public static SVG getSVGFromInputStream(InputStream in) {
		try {
			return new SVG(com.caverock.androidsvg.SVG.getFromInputStream(in).renderToPicture());
		} catch (SVGParseException e) {
			throw new RuntimeException("SVG could not be parsed", e);
		}
	}
}
