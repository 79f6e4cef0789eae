/*
 * Static helpers that turn text into a black-and-white QR bitmap and write a bitmap to a PNG file.
 * They also convert between a bitmap and a Base64 string of its PNG bytes, and load a bitmap from
 * either a file path or a URL. getBitmapFromString reads back what bitmapToString produces, since
 * both use Base64.DEFAULT. The helpers keep no state.
 */
package com.bradevio.qb.pro.util;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.util.Base64;

import com.google.zxing.BarcodeFormat;
import com.google.zxing.EncodeHintType;
import com.google.zxing.WriterException;
import com.google.zxing.common.BitMatrix;
import com.google.zxing.qrcode.QRCodeWriter;

import java.io.ByteArrayOutputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.URL;
import java.util.Collections;

/**
 * 图片工具: 二维码、保存、Base64 字符串互转、读取本地或网络图片
 */
public class BitmapUtil {

	/**
	 * Requested QR side in pixels; the encoder returns a matrix of at least this size, and the
	 * bitmap takes the matrix's actual width and height.
	 */
	private static final int QR_SIZE = 400;

	/**
	 * 生成内容为 text 的二维码图片
	 */
	public static Bitmap Create2DCode(String text) {
		BitMatrix matrix;
		try {
			// The UTF-8 hint makes non-ASCII text, such as Chinese characters, encode as UTF-8
			// bytes in the code.
			matrix = new QRCodeWriter().encode(text, BarcodeFormat.QR_CODE, QR_SIZE, QR_SIZE,
					Collections.singletonMap(EncodeHintType.CHARACTER_SET, "UTF-8"));
		} catch (WriterException e) {
			// An encoding failure, such as text too long for a QR code, is rethrown as an
			// unchecked exception, so the caller need not catch WriterException.
			throw new IllegalArgumentException(e);
		}
		int width = matrix.getWidth();
		int height = matrix.getHeight();
		int[] pixels = new int[width * height];
		for (int y = 0; y < height; y++) {
			for (int x = 0; x < width; x++) {
				// Pixels are stored row by row, so in a 400-wide matrix the module at x=3, y=2
				// goes to index 2*400+3 = 803; set modules become black and the rest white.
				pixels[y * width + x] = matrix.get(x, y) ? Color.BLACK : Color.WHITE;
			}
		}
		Bitmap bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
		bitmap.setPixels(pixels, 0, width, 0, 0, width, height);
		return bitmap;
	}

	/**
	 * 以 PNG 保存到 path
	 */
	public static void saveBitmap(String path, Bitmap bitmap) {
		try {
			FileOutputStream out = new FileOutputStream(path);
			try {
				// PNG is lossless, so the quality value 100 has no effect on the output.
				bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
			} finally {
				// The stream is closed in finally, so the file handle is released even if compress
				// throws.
				out.close();
			}
		} catch (IOException e) {
			// A failure to open, write or close the file is printed and swallowed, and the method
			// returns normally with no signal to the caller.
			e.printStackTrace();
		}
	}

	/**
	 * Base64 字符串转图片; 空串或不是图片时返回 null
	 */
	public static Bitmap getBitmapFromString(String string) {
		if (string == null || string.length() == 0) {
			return null;
		}
		try {
			byte[] bytes = Base64.decode(string, Base64.DEFAULT);
			// decodeByteArray returns null when the bytes are not a decodable image.
			return BitmapFactory.decodeByteArray(bytes, 0, bytes.length);
		} catch (IllegalArgumentException e) {
			return null;
		}
	}

	/**
	 * 图片转 Base64 字符串 (PNG)
	 */
	public static String bitmapToString(Bitmap bitmap) {
		ByteArrayOutputStream out = new ByteArrayOutputStream();
		bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
		// DEFAULT wraps the output with line breaks; getBitmapFromString decodes with the same
		// flag, so the two round-trip.
		return Base64.encodeToString(out.toByteArray(), Base64.DEFAULT);
	}

	/**
	 * 读取本地路径或网络地址的图片, 不在主线程调用; 失败时返回 null
	 */
	public static Bitmap getLocalOrNetBitmap(String url) {
		// A string without "://" is treated as a local file path; decodeFile returns null when the
		// file is missing or is not an image.
		if (!url.contains("://")) {
			return BitmapFactory.decodeFile(url);
		}
		try {
			// openStream blocks on the network, which is why the method must run off the main
			// thread.
			InputStream in = new URL(url).openStream();
			try {
				return BitmapFactory.decodeStream(in);
			} finally {
				in.close();
			}
		} catch (IOException e) {
			e.printStackTrace();
			return null;
		}
	}
}
