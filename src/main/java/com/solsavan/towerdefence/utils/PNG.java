/*
 * Encodes a pixmap as a PNG in memory, using libGDX's PixmapIO encoder, and returns the bytes.
 */
package com.solsavan.towerdefence.utils;

import com.badlogic.gdx.graphics.Pixmap;
import com.badlogic.gdx.graphics.PixmapIO;

import java.io.ByteArrayOutputStream;
import java.io.IOException;

/**
 * Encodes a pixmap as the bytes of a PNG file.
 */
public class PNG {
	public static byte[] toPNG(Pixmap pixmap) throws IOException {
		ByteArrayOutputStream bytes = new ByteArrayOutputStream();
		PixmapIO.PNG png = new PixmapIO.PNG();
		try {
			png.write(bytes, pixmap);
		} finally {
			// The encoder is disposed even when the write throws, and the IOException then
			// propagates to the caller.
			png.dispose();
		}
		return bytes.toByteArray();
	}
}
