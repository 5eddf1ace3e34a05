/*
 * Decodes a Data Matrix symbol from a binarized image with ZXing's Decoder. With the PURE_BARCODE
 * hint it assumes an unrotated symbol with nothing around it and samples the grid directly through
 * extractPureBits and computeModuleSize; otherwise ZXing's Detector finds the symbol first. Either
 * way the decoded text, raw bytes and points go into a Result, and byte segments and
 * error-correction level are added as metadata when present.
 */
package datamatrix;

import com.google.zxing.BarcodeFormat;
import com.google.zxing.BinaryBitmap;
import com.google.zxing.ChecksumException;
import com.google.zxing.DecodeHintType;
import com.google.zxing.FormatException;
import com.google.zxing.NotFoundException;
import com.google.zxing.Reader;
import com.google.zxing.Result;
import com.google.zxing.ResultMetadataType;
import com.google.zxing.ResultPoint;
import com.google.zxing.common.BitMatrix;
import com.google.zxing.common.DecoderResult;
import com.google.zxing.common.DetectorResult;
import com.google.zxing.datamatrix.decoder.Decoder;
import com.google.zxing.datamatrix.detector.Detector;

import java.util.List;
import java.util.Map;

public final class DataMatrixReader implements Reader {

	/**
	 * Shared empty array for the pure path, which has no detected corner points to report.
	 */
	private static final ResultPoint[] EMPTY_POINTS = new ResultPoint[0];
	/**
	 * A single Decoder per reader, reused across calls.
	 */
	private final Decoder decoder = new Decoder();


	@Override
	public void reset() {}

	@Override
	public Result decode(BinaryBitmap image) throws NotFoundException, ChecksumException, FormatException {
		// Null hints always select the Detector path.
		return decode(image, null);
	}

	@Override
	public Result decode(BinaryBitmap image, Map<DecodeHintType,?> hints) throws NotFoundException, ChecksumException, FormatException {
		DecoderResult decoderResult;
		ResultPoint[] points;
		// Only the presence of the PURE_BARCODE key matters; its value is not read.
		if (hints != null && hints.containsKey(DecodeHintType.PURE_BARCODE)) {
			BitMatrix bits = extractPureBits(image.getBlackMatrix());
			decoderResult = decoder.decode(bits);
			points = EMPTY_POINTS;
		} else {
			DetectorResult detectorResult = new Detector(image.getBlackMatrix()).detect();
			decoderResult = decoder.decode(detectorResult.getBits());
			points = detectorResult.getPoints();
		}
		Result result = new Result(decoderResult.getText(), decoderResult.getRawBytes(), points, BarcodeFormat.DATA_MATRIX);
		List<byte[]> byteSegments = decoderResult.getByteSegments();
		if (byteSegments != null) {
			result.putMetadata(ResultMetadataType.BYTE_SEGMENTS, byteSegments);
		}
		String ecLevel = decoderResult.getECLevel();
		if (ecLevel != null) {
			result.putMetadata(ResultMetadataType.ERROR_CORRECTION_LEVEL, ecLevel);
		}
		return result;
	}


	private static BitMatrix extractPureBits(BitMatrix image) throws NotFoundException {

		int[] leftTopBlack = image.getTopLeftOnBit();
		int[] rightBottomBlack = image.getBottomRightOnBit();
		// A bitmap with no black pixel has no corners, so decoding fails with NotFoundException.
		if (leftTopBlack == null || rightBottomBlack == null) {
			throw NotFoundException.getNotFoundInstance();
		}

		// The module size is the length of the black run that starts at the top-left black pixel
		// and runs along its row.
		int moduleSize = computeModuleSize(leftTopBlack, image);

		int top = leftTopBlack[1];
		int bottom = rightBottomBlack[1];
		int left = leftTopBlack[0];
		int right = rightBottomBlack[0];

		// For example, black pixels from (10,10) to (49,49) with a module size of 4 give (49 - 10
		// + 1) / 4 = 10 modules each way; integer division drops any leftover pixels.
		int matrixWidth = (right - left + 1) / moduleSize;
		int matrixHeight = (bottom - top + 1) / moduleSize;
		if (matrixWidth <= 0 || matrixHeight <= 0) {
			throw NotFoundException.getNotFoundInstance();
		}

		// Push in the "border" by half the module width so that we start
		// sampling in the middle of the module. Just in case the image is a
		// little off, this will help recover.
		int nudge = moduleSize / 2;
		top += nudge;
		left += nudge;

		// Now just read off the bits
		BitMatrix bits = new BitMatrix(matrixWidth, matrixHeight);
		for (int y = 0; y < matrixHeight; y++) {
			// In that example the nudge of 2 puts sampled rows at 12, 16, ..., 48, the middle of
			// each 4-pixel module, and columns follow the same spacing.
			int iOffset = top + y * moduleSize;
			for (int x = 0; x < matrixWidth; x++) {
				if (image.get(left + x * moduleSize, iOffset)) {
					bits.set(x, y);
				}
			}
		}
		return bits;
	}

	/**
	 * Module size is the length of the run starting at leftTopBlack for which image.get stays true
	 * along that row. A run that reaches the right edge, or has zero length, gives no usable size.
	 */
	private static int computeModuleSize(int[] leftTopBlack, BitMatrix image) throws NotFoundException {
		int width = image.getWidth();
		int x = leftTopBlack[0];
		int y = leftTopBlack[1];
		while (x < width && image.get(x, y)) {
			x++;
		}
		if (x == width) {
			throw NotFoundException.getNotFoundInstance();
		}

		int moduleSize = x - leftTopBlack[0];
		if (moduleSize == 0) {
			throw NotFoundException.getNotFoundInstance();
		}
		return moduleSize;
	}

}
