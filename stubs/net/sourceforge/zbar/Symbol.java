// Stand-in for ZBar's net.sourceforge.zbar.Symbol: one code found by ImageScanner.
package net.sourceforge.zbar;

public class Symbol {

	private final String data;

	Symbol(String data) {
		this.data = data;
	}

	// The decoded text of the code.
	public String getData() {
		return data;
	}
}
