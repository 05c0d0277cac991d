// Stand-in for ZBar's net.sourceforge.zbar.Image: one camera frame handed to ImageScanner.
// Callers give "Y800" frames: 8-bit grey, one byte per pixel, row by row (the Y plane at the
// start of a camera preview buffer).
package net.sourceforge.zbar;

public class Image {

	final int width;
	final int height;
	byte[] data;

	public Image(int width, int height, String format) {
		this.width = width;
		this.height = height;
	}

	public void setData(byte[] data) {
		this.data = data;
	}
}
