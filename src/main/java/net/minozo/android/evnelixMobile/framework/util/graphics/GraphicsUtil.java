package net.minozo.android.evnelixMobile.framework.util.graphics;

import android.graphics.Bitmap;

import java.io.ByteArrayOutputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;

import net.minozo.android.evnelixMobile.framework.business.EvnelixException;

/**
 * some utility functions dealing with graphics
 * 
 */
public final class GraphicsUtil {

	private GraphicsUtil() {

	}

	/**
	 * Compresses the bitmap to JPEG in memory first, then writes the bytes to the file, replacing
	 * any existing file. Every I/O failure becomes a EvnelixException.
	 */
	public static void saveJPEGFile(Bitmap bmp, String filename) throws EvnelixException {
		ByteArrayOutputStream stream = new ByteArrayOutputStream();

		try {
			// The quality is on JPEG's 0 to 100 scale, so 75 trades some image detail for a
			// smaller file.
			bmp.compress(Bitmap.CompressFormat.JPEG, 75, stream);
			byte[] byteArray = stream.toByteArray();

			FileOutputStream out;
			try {
				out = new FileOutputStream(filename);
				out.write(byteArray);
				out.flush();
				out.close();
			} catch (FileNotFoundException e) {
				throw new EvnelixException("File not found");
			} catch (IOException e) {
				throw new EvnelixException("IOException not found");
			}
		} finally {
			try {
				// The in-memory stream is closed even when the file write fails.
				stream.close();
			} catch (IOException e) {
				throw new EvnelixException("IOException not found");
			}
		}

	}

}
