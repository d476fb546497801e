// Stand-in for ZBar's ImageScanner (a native library): decodes a grey frame with ZXing and reports ZBar's type numbers.
package net.sourceforge.zbar;

import com.google.zxing.BarcodeFormat;
import com.google.zxing.BinaryBitmap;
import com.google.zxing.DecodeHintType;
import com.google.zxing.MultiFormatReader;
import com.google.zxing.NotFoundException;
import com.google.zxing.PlanarYUVLuminanceSource;
import com.google.zxing.Result;
import com.google.zxing.common.HybridBinarizer;

import java.util.EnumMap;
import java.util.Map;

public class ImageScanner {
    private static final Map<BarcodeFormat, Integer> TYPES = new EnumMap<>(BarcodeFormat.class);

    static {
        // ZBar's symbol type numbers
        TYPES.put(BarcodeFormat.QR_CODE, 64);
        TYPES.put(BarcodeFormat.EAN_13, 13);
        TYPES.put(BarcodeFormat.EAN_8, 8);
        TYPES.put(BarcodeFormat.UPC_A, 12);
        TYPES.put(BarcodeFormat.UPC_E, 9);
        TYPES.put(BarcodeFormat.CODE_128, 128);
        TYPES.put(BarcodeFormat.CODE_39, 39);
        TYPES.put(BarcodeFormat.CODE_93, 93);
        TYPES.put(BarcodeFormat.ITF, 25);
    }

    private final MultiFormatReader reader = new MultiFormatReader();
    private SymbolSet results = new SymbolSet();

    public ImageScanner() {
        Map<DecodeHintType, Object> hints = new EnumMap<>(DecodeHintType.class);
        hints.put(DecodeHintType.POSSIBLE_FORMATS, TYPES.keySet());
        hints.put(DecodeHintType.TRY_HARDER, Boolean.TRUE);
        reader.setHints(hints);
    }

    /** The scan densities: ZBar skips rows and columns for speed; ZXing reads the whole frame. */
    public void setConfig(int symbology, int config, int value) {
    }

    /** Scans the image's crop; returns the number of symbols found (0 for none). */
    public int scanImage(Image image) {
        results = new SymbolSet();
        if (image.data == null || image.data.length < image.width * image.height) {
            return 0;
        }
        PlanarYUVLuminanceSource source = new PlanarYUVLuminanceSource(image.data, image.width, image.height,
                image.cropX, image.cropY, image.cropW, image.cropH, false);
        try {
            Result result = reader.decodeWithState(new BinaryBitmap(new HybridBinarizer(source)));
            Integer type = TYPES.get(result.getBarcodeFormat());
            if (type != null) {
                results.add(new Symbol(type, result.getText()));
            }
        } catch (NotFoundException none) {
            // no code in this frame
        } finally {
            reader.reset();
        }
        return results.size();
    }

    public SymbolSet getResults() {
        return results;
    }

    public void destroy() {
        results = new SymbolSet();
    }
}
