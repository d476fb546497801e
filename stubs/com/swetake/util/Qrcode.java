// Stand-in for swetake's Qrcode: builds the QR module matrix with ZXing's encoder.
package com.swetake.util;

import com.google.zxing.EncodeHintType;
import com.google.zxing.WriterException;
import com.google.zxing.qrcode.decoder.ErrorCorrectionLevel;
import com.google.zxing.qrcode.encoder.ByteMatrix;
import com.google.zxing.qrcode.encoder.Encoder;

import java.nio.charset.Charset;
import java.util.EnumMap;
import java.util.Map;

public class Qrcode {
    private ErrorCorrectionLevel mLevel = ErrorCorrectionLevel.M;
    private int mVersion;

    /** 'L', 'M', 'Q' or 'H'. */
    public void setQrcodeErrorCorrect(char level) {
        mLevel = ErrorCorrectionLevel.valueOf(String.valueOf(level));
    }

    /** ZXing picks the data mode from the content; the bytes are passed on unchanged. */
    public void setQrcodeEncodeMode(char mode) {
    }

    /** 1 to 40; 0 lets the encoder pick the smallest version that fits. */
    public void setQrcodeVersion(int version) {
        mVersion = version;
    }

    /** The modules as [x][y], true for dark. */
    public boolean[][] calQrcode(byte[] data) {
        Map<EncodeHintType, Object> hints = new EnumMap<>(EncodeHintType.class);
        hints.put(EncodeHintType.CHARACTER_SET, "ISO-8859-1");
        if (mVersion > 0) {
            hints.put(EncodeHintType.QR_VERSION, mVersion);
        }
        ByteMatrix matrix;
        try {
            matrix = Encoder.encode(new String(data, Charset.forName("ISO-8859-1")), mLevel, hints).getMatrix();
        } catch (WriterException e) {
            throw new IllegalArgumentException(e);
        }
        boolean[][] modules = new boolean[matrix.getWidth()][matrix.getHeight()];
        for (int x = 0; x < matrix.getWidth(); x++) {
            for (int y = 0; y < matrix.getHeight(); y++) {
                modules[x][y] = matrix.get(x, y) == 1;
            }
        }
        return modules;
    }
}
