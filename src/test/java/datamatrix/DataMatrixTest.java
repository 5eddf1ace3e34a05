/*
 * Round-trips a 13-digit string through DataMatrixWriter and DataMatrixReader by turning the
 * written BitMatrix into a luminance bitmap, then checks the writer's argument checks.
 */
package datamatrix;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertThrows;

import com.google.zxing.BarcodeFormat;
import com.google.zxing.BinaryBitmap;
import com.google.zxing.DecodeHintType;
import com.google.zxing.common.BitMatrix;
import com.google.zxing.common.HybridBinarizer;

import java.util.Map;

import org.junit.Test;

public class DataMatrixTest {

    /**
     * Set modules become opaque black ARGB pixels and unset ones opaque white, row by row, for
     * HybridBinarizer to threshold back into bits.
     */
    private static BinaryBitmap bitmap(BitMatrix matrix) {
        int width = matrix.getWidth();
        int height = matrix.getHeight();
        int[] pixels = new int[width * height];
        for (int y = 0; y < height; y++) {
            for (int x = 0; x < width; x++) {
                pixels[y * width + x] = matrix.get(x, y) ? 0xFF000000 : 0xFFFFFFFF;
            }
        }
        return new BinaryBitmap(new HybridBinarizer(new com.google.zxing.RGBLuminanceSource(width, height, pixels)));
    }

    @Test
    public void writesAndReadsBack() throws Exception {
        DataMatrixWriter writer = new DataMatrixWriter();
        BitMatrix matrix = writer.encode("2900001234567", BarcodeFormat.DATA_MATRIX, 120, 120);
        assertEquals(120, matrix.getWidth());
        DataMatrixReader reader = new DataMatrixReader();
        assertEquals("2900001234567", reader.decode(bitmap(matrix)).getText());
        // PURE_BARCODE tells the reader the image holds only the symbol, and the same text must
        // come back.
        assertEquals("2900001234567",
                reader.decode(bitmap(matrix), Map.of(DecodeHintType.PURE_BARCODE, true)).getText());

        // Empty contents, a format other than DATA_MATRIX and a negative width each throw
        // IllegalArgumentException.
        assertThrows(IllegalArgumentException.class, () -> writer.encode("", BarcodeFormat.DATA_MATRIX, 10, 10));
        assertThrows(IllegalArgumentException.class, () -> writer.encode("x", BarcodeFormat.QR_CODE, 10, 10));
        assertThrows(IllegalArgumentException.class, () -> writer.encode("x", BarcodeFormat.DATA_MATRIX, -1, 10));
    }
}
