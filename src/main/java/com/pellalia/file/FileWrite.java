/*
 * Wraps a buffered DataOutputStream on one file; a null file turns every write and close into a
 * no-op. Both write methods hold a private mutex, so calls from different threads don't interleave
 * their bytes. closeOutputStream does not take the lock. writeShort stores each sample as two
 * big-endian bytes.
 */
package com.pellalia.file;

import java.io.BufferedOutputStream;
import java.io.DataOutputStream;
import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;

/**
 * 
 * Write Data to file
 * 
 *
 */
public class FileWrite {
	private final Object mutex = new Object();
	private File file;
	private DataOutputStream dos;

	public FileWrite(File f) throws FileNotFoundException {
		file = f;
		if (file != null)
			dos = new DataOutputStream(new BufferedOutputStream(
					new FileOutputStream(file)));

	}

	public void writeShort(short[] sArray, int size) throws IOException {

		synchronized (mutex) {
			if (file != null) {
				for (int i = 0; i < size; i++) {
					dos.writeShort(sArray[i]);
				}
			}

		}
	}

	public void write(byte[] bArray) throws IOException {
		synchronized (mutex) {
			if (file != null) {
				dos.write(bArray);
			}

		}
	}

	public void closeOutputStream() throws IOException{
		if(file != null)
			dos.close();
	}
}
