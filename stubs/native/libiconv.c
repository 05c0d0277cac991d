/*
 * Stands in for the device's native libiconv, which Fragment_QRSCAN and AdminQRScan load for the
 * native ZBar scanner. The ZBar stand-in (stubs/net/sourceforge/zbar) is plain Java and needs
 * nothing from it: this library is empty, so that System.loadLibrary("iconv") finds it on the
 * host. The build compiles it into target/native/libiconv.so.
 */
