/*
 * Resolves provider logo files in the app's assets and loads bitmaps from them. Each name lookup
 * builds "<dir><code>.logo", checks it by trying to open the asset, and falls back to the
 * placeholder logo in the same directory. The returned path can then be given to loadAssetsBitmap.
 */
package net.minozo.android.evnelixMobile.gui;

import android.content.Context;
import android.content.res.AssetManager;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;

import java.io.IOException;
import java.io.InputStream;

public final class Pictures {

	public static final String AIR_PROVIDER_DIR = "pictures/provider/air/";
	public static final String CAR_PROVIDER_DIR = "pictures/provider/car/";
	public static final String RAIL_PROVIDER_DIR = "pictures/provider/rail/";
	public static final String HOTEL_CHAIN_PROVIDER_DIR = "pictures/provider/hotel/hotelchain/";
	/**
	 * Relative to each provider directory, not to the assets root.
	 */
	public static final String STANDARD_PNG = "placeholder/placeholder.logo";

	private Pictures() {
	}


	/**
	 * Code "XY" gives "pictures/provider/air/XY.logo" if that asset exists, else
	 * "pictures/provider/air/placeholder/placeholder.logo". The placeholder itself is not checked.
	 */
	public static String getAirPictureName(final Context aContext, final String aCode) {
		String resName = AIR_PROVIDER_DIR + aCode + ".logo";
		final boolean fileExists = fileExists(aContext, resName);
		if (!fileExists) {
			resName = AIR_PROVIDER_DIR + STANDARD_PNG;
		}
		return resName;
	}

	public static String getCarPictureName(final Context aContext, final String aCode) {
		String resName = CAR_PROVIDER_DIR + aCode + ".logo";
		final boolean fileExists = fileExists(aContext, resName);
		if (!fileExists) {
			resName = CAR_PROVIDER_DIR + STANDARD_PNG;
		}
		return resName;
	}

	public static String getRailPictureName(final Context aContext, final String aCode) {
		String resName = RAIL_PROVIDER_DIR + aCode + ".logo";
		final boolean fileExists = fileExists(aContext, resName);
		if (!fileExists) {
			resName = RAIL_PROVIDER_DIR + STANDARD_PNG;
		}
		return resName;
	}

	public static String getHotelPictureName(final Context aContext, final String aCode) {
		String resName = HOTEL_CHAIN_PROVIDER_DIR + aCode + ".logo";
		final boolean fileExists = fileExists(aContext, resName);
		if (!fileExists) {
			resName = HOTEL_CHAIN_PROVIDER_DIR + STANDARD_PNG;
		}
		return resName;
	}

	/**
	 * Existence is judged only by whether AssetManager.open throws an IOException.
	 */
	private static boolean fileExists(final Context aContext, String aFileName) {
		final AssetManager assetManager = aContext.getAssets();
		boolean fileExists = true;

		try {
			assetManager.open(aFileName);

		} catch (IOException e) {
			fileExists = false;
		}
		return fileExists;
	}

	/**
	 * Returns null when the name is null, the asset cannot be opened, or the result is not a
	 * BitmapDrawable, which includes a failed decode where createFromStream returns null.
	 */
	public static Bitmap loadAssetsBitmap(final Context aContext, final String aFileName) {

		Bitmap result = null;

		if (aFileName != null) {

			final AssetManager assetManager = aContext.getAssets();

			try {

				final InputStream inputStream = assetManager.open(aFileName);

				final Drawable drawable = Drawable.createFromStream(inputStream, aFileName);

				if (drawable instanceof BitmapDrawable) {
					result = ((BitmapDrawable) drawable).getBitmap();
				}

			} catch (IOException e) {
			}
		}

		return result;
	}

}
