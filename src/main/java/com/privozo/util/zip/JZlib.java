/*
 * Compresses and restores byte arrays in one call each, using java.util.zip at its default level.
 */
package com.privozo.util.zip;

import java.io.ByteArrayOutputStream;
import java.util.zip.DataFormatException;
import java.util.zip.Deflater;
import java.util.zip.Inflater;

/**
 * zlib (RFC 1950) compression of whole byte arrays: unZip(toZip(b)) gives b back.
 */
public class JZlib {

	public static byte[] toZip(byte[] raw) {
		Deflater d = new Deflater();
		d.setInput(raw);
		d.finish();
		// The starting sizes only guess the output length; the stream grows as needed.
		ByteArrayOutputStream out = new ByteArrayOutputStream(raw.length / 2 + 16);
		byte[] buf = new byte[4096];
		while (!d.finished()) {
			out.write(buf, 0, d.deflate(buf));
		}
		// end frees the native zlib memory at once instead of waiting for garbage collection.
		d.end();
		return out.toByteArray();
	}

	/**
	 * Throws IllegalArgumentException when z is not complete zlib data.
	 */
	public static byte[] unZip(byte[] z) {
		Inflater inf = new Inflater();
		inf.setInput(z);
		ByteArrayOutputStream out = new ByteArrayOutputStream(z.length * 4);
		byte[] buf = new byte[4096];
		try {
			while (!inf.finished()) {
				int n = inf.inflate(buf);
				// No output and no end of stream while the input is used up means the data is
				// truncated; without this check the loop would spin forever.
				if (n == 0 && !inf.finished() && (inf.needsInput() || inf.needsDictionary())) {
					throw new IllegalArgumentException("zlib data is truncated");
				}
				out.write(buf, 0, n);
			}
		} catch (DataFormatException e) {
			throw new IllegalArgumentException(e.getMessage(), e);
		} finally {
			// This runs both on success and on every throw.
			inf.end();
		}
		return out.toByteArray();
	}
}
