// Stand-in for ZBar's net.sourceforge.zbar.ImageScanner (a native library): decodes the frame by
// handing it on to ZXing (com.google.zxing:core), which finds QR codes and the common 1D and 2D
// barcodes.
package net.sourceforge.zbar;

import com.google.zxing.BinaryBitmap;
import com.google.zxing.MultiFormatReader;
import com.google.zxing.NotFoundException;
import com.google.zxing.PlanarYUVLuminanceSource;
import com.google.zxing.common.HybridBinarizer;

import java.util.ArrayList;
import java.util.List;

public class ImageScanner {

	private final MultiFormatReader reader = new MultiFormatReader();
	private SymbolSet results = new SymbolSet(new ArrayList<Symbol>());

	// ZBar's scan density only trades speed for coverage; ZXing has no such setting, so the
	// value is not used.
	public void setConfig(int symbology, int config, int value) {
	}

	// Returns the number of codes found in the frame (0 or 1); getResults() gives them.
	public int scanImage(Image image) {
		List<Symbol> found = new ArrayList<Symbol>();
		PlanarYUVLuminanceSource source = new PlanarYUVLuminanceSource(image.data, image.width,
				image.height, 0, 0, image.width, image.height, false);
		try {
			found.add(new Symbol(reader.decode(new BinaryBitmap(new HybridBinarizer(source))).getText()));
		} catch (NotFoundException e) {
			// no code in this frame
		} finally {
			reader.reset();
		}
		results = new SymbolSet(found);
		return found.size();
	}

	public SymbolSet getResults() {
		return results;
	}
}
