// Stand-in for ZBar's net.sourceforge.zbar.Config: the configuration keys the scanner is given.
package net.sourceforge.zbar;

public class Config {

	// Scan density across and down the image (ZBar scans every n-th line).
	public static final int X_DENSITY = 1;
	public static final int Y_DENSITY = 2;
}
