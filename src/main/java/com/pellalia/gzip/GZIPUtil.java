/*
 * Decompresses a whole gzip byte array in memory and returns the raw bytes.
 */
package com.pellalia.gzip;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.util.zip.GZIPInputStream;

/**
 * GZIP解压缩
 */
public class GZIPUtil {

	public static byte[] decompress(byte[] data) throws IOException {
		// The gzip header is read here, so data that is not gzip throws an IOException at once.
		GZIPInputStream in = new GZIPInputStream(new ByteArrayInputStream(data));
		ByteArrayOutputStream out = new ByteArrayOutputStream();
		byte[] buf = new byte[1024];
		int n;
		while ((n = in.read(buf)) != -1) {
			out.write(buf, 0, n);
		}
		in.close();
		return out.toByteArray();
	}
}
