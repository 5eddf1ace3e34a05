package datamatrix;

import com.google.zxing.BarcodeFormat;
import com.google.zxing.Dimension;
import com.google.zxing.EncodeHintType;
import com.google.zxing.Writer;
import com.google.zxing.common.BitMatrix;
import com.google.zxing.datamatrix.encoder.DefaultPlacement;
import com.google.zxing.datamatrix.encoder.ErrorCorrection;
import com.google.zxing.datamatrix.encoder.HighLevelEncoder;
import com.google.zxing.datamatrix.encoder.SymbolInfo;
import com.google.zxing.datamatrix.encoder.SymbolShapeHint;
import com.google.zxing.qrcode.encoder.ByteMatrix;

import java.util.Map;

/**
 * Writes contents as a Data Matrix symbol, scaled by a whole-number factor into the requested
 * size.
 */
public final class DataMatrixWriter implements Writer {

	@Override
	public BitMatrix encode(String contents, BarcodeFormat format, int width, int height) {
		return encode(contents, format, width, height, null);
	}

	@Override
	public BitMatrix encode(String contents,
										BarcodeFormat format,
										int width,
										int height,
										Map<EncodeHintType,?> hints) {

		if (contents.isEmpty()) {
			throw new IllegalArgumentException("Found empty contents");
		}

		if (format != BarcodeFormat.DATA_MATRIX) {
			throw new IllegalArgumentException("Can only encode DATA_MATRIX, but got " + format);
		}

		// Zero is allowed for width and height. The symbol is then drawn at one pixel per module.
		if (width < 0 || height < 0) {
			throw new IllegalArgumentException("Requested dimensions can't be negative: " + width + 'x' + height);
		}

		// Try to get force shape & min / max size
		SymbolShapeHint shape = SymbolShapeHint.FORCE_NONE;
		Dimension minSize = null;
		Dimension maxSize = null;
		// Hint values are cast directly, so a value of the wrong type throws ClassCastException. A
		// missing or null hint keeps the default.
		if (hints != null) {
			SymbolShapeHint requestedShape = (SymbolShapeHint) hints.get(EncodeHintType.DATA_MATRIX_SHAPE);
			if (requestedShape != null) {
				shape = requestedShape;
			}
			Dimension requestedMinSize = (Dimension) hints.get(EncodeHintType.MIN_SIZE);
			if (requestedMinSize != null) {
				minSize = requestedMinSize;
			}
			Dimension requestedMaxSize = (Dimension) hints.get(EncodeHintType.MAX_SIZE);
			if (requestedMaxSize != null) {
				maxSize = requestedMaxSize;
			}
		}

		//1. step: Data encodation
		String encoded = HighLevelEncoder.encodeHighLevel(contents, shape, minSize, maxSize);

		SymbolInfo symbolInfo = SymbolInfo.lookup(encoded.length(), shape, minSize, maxSize, true);

		//2. step: ECC generation
		String codewords = ErrorCorrection.encodeECC200(encoded, symbolInfo);

		//3. step: Module placement in Matrix
		DefaultPlacement placement = new DefaultPlacement(codewords,
						symbolInfo.getSymbolDataWidth(),
						symbolInfo.getSymbolDataHeight());
		placement.place();

		//4. step: low-level encoding
		return placeModules(placement, symbolInfo, width, height);
	}
	
	/**
	 * Adds the extra rows and columns around the placement grid, which does not contain them. With
	 * symbolInfo.matrixHeight = 10 and 20 grid rows, y = 0 and y = 10 each get a row written above them, and
	 * y = 9 and y = 19 each get one below. That makes 24 matrix rows, so the ByteMatrix sized from
	 * getSymbolWidth() and getSymbolHeight() must match these counts.
	 */
	private static BitMatrix placeModules(DefaultPlacement placement,
	                                             SymbolInfo symbolInfo,
	                                             int width,
	                                             int height) {

		int symbolWidth = symbolInfo.getSymbolDataWidth();
		int symbolHeight = symbolInfo.getSymbolDataHeight();

		ByteMatrix matrix = new ByteMatrix(symbolInfo.getSymbolWidth(), symbolInfo.getSymbolHeight());

		int matrixY = 0;

		for (int y = 0; y < symbolHeight; y++) {
			// Fill the top edge with alternate 0 / 1
			int matrixX;
			if ((y % symbolInfo.matrixHeight) == 0) {
				matrixX = 0;
				for (int x = 0; x < symbolInfo.getSymbolWidth(); x++) {
					matrix.set(matrixX, matrixY, (x % 2) == 0);
					matrixX++;
				}
				matrixY++;
			}
			matrixX = 0;
			for (int x = 0; x < symbolWidth; x++) {
				// Fill the left edge with full 1
				if ((x % symbolInfo.matrixWidth) == 0) {
					// The column is written before the grid cell, so matrixX runs ahead of x by
					// the number of extra columns written so far.
					matrix.set(matrixX, matrixY, true);
					matrixX++;
				}
				matrix.set(matrixX, matrixY, placement.getBit(x, y));
				matrixX++;
				// Fill the right edge with alternate 0 / 1
				if ((x % symbolInfo.matrixWidth) == (symbolInfo.matrixWidth - 1)) {
					// Alternation follows y, so neighbouring rows of this column differ.
					matrix.set(matrixX, matrixY, (y % 2) == 0);
					matrixX++;
				}
			}
			matrixY++;
			// Fill the bottom edge with full 1
			if ((y % symbolInfo.matrixHeight) == (symbolInfo.matrixHeight - 1)) {
				matrixX = 0;
				for (int x = 0; x < symbolInfo.getSymbolWidth(); x++) {
					matrix.set(matrixX, matrixY, true);
					matrixX++;
				}
				matrixY++;
			}
		}
		// Convert byte matrix to bit matrix
		return scaleMatrix(matrix, width, height);
	}

	/**
	 * Scales by the largest whole factor that fits both dimensions and centres the result. A 24x24
	 * matrix asked for 100x100 gets scale 4, uses 96 pixels and has padding 2 on each side.
	 */
	private static BitMatrix scaleMatrix(ByteMatrix matrix, int width, int height) {

		int matrixWidth = matrix.getWidth();
		int matrixHeight = matrix.getHeight();

		int outputWidth = Math.max(width, matrixWidth);
		int outputHeight = Math.max(height, matrixHeight);

		int scale = Math.min(outputWidth / matrixWidth, outputHeight / matrixHeight);

		int leftPadding = (outputWidth - (matrixWidth * scale)) / 2;
		int topPadding = (outputHeight - (matrixHeight * scale)) / 2;

		BitMatrix output;

		// remove padding if requested width or height are too small
		if (height < matrixHeight || width < matrixWidth) {
			// If either requested dimension is smaller than the matrix, scale is already 1. The
			// output is then exactly matrix-sized with no padding.
			leftPadding = 0;
			topPadding = 0;
			output = new BitMatrix(matrixWidth, matrixHeight);
		} else {
			output = new BitMatrix(width, height);
		}

		output.clear();
		for (int inputY = 0, outputY = topPadding; inputY < matrixHeight; inputY++, outputY += scale) {
			// Write the contents of this row of the barcode
			for (int inputX = 0, outputX = leftPadding; inputX < matrixWidth; inputX++, outputX += scale) {
				if (matrix.get(inputX, inputY) == 1) {
					output.setRegion(outputX, outputY, scale, scale);
				}
			}
		}
		return output;
	}
}
