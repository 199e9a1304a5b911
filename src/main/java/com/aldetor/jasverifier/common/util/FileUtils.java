/*
 * Wraps java.io file work: an existence check, whole-file read, write or append, write after
 * creating parent directories, and a non-overwriting copy. I/O failures come back as false or null
 * rather than as thrown exceptions.
 */
package com.aldetor.jasverifier.common.util;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;

public final class FileUtils {
	public static boolean fileExists(String path) {
		try {
			return new File(path).exists();
		} catch (Exception e) {
			return false;
		}
	}

	public static boolean writeFileWithMkdirs(String fullPathName, byte[] fileContent) {
		try {
			FileOutputStream hOut;
			int pos;

			// A backslash at index 0 or none at all falls back to the last '/', e.g. "a/b\c.txt"
			// gives 3.
			pos = fullPathName.lastIndexOf("\\");
			if (pos < 1)
				pos = fullPathName.lastIndexOf("/");
			// For a bare file name pos stays -1 and no directories are made.
			if (pos > -1) {
				String tmp = fullPathName.substring(0, pos);
				File path = new File(tmp);
				path.mkdirs();
			}

			hOut = new FileOutputStream(fullPathName);
			hOut.write(fileContent);
			hOut.close();

			return true;
		} catch (Exception e) {
			return false;
		}
	}

	public static byte[] readFile(String path) {
		try {
			File file = new File(path);
			FileInputStream hIn = new FileInputStream(file);
			// Sized to the file length as reported before reading.
			byte[] content = new byte[(int) file.length()];
			hIn.read(content);
			hIn.close();

			return content;
		} catch (Exception e) {
		}

		return null;
	}

	public static boolean appendFile(String path, byte[] bytes) {
		// Appends to the end, creating the file if it is absent.
		return writeFile(path, bytes, true);
	}

	public static boolean writeFile(String fullPath, byte[] bytes, boolean append) {

		try {
			// With append false an existing file is truncated first.
			FileOutputStream os = new FileOutputStream(fullPath, append);
			os.write(bytes);
			os.close();
		} catch (Exception e) {
			return false;
		}

		return true;
	}

	public static boolean copyFile(String source, String dest) {
		File sourceFile = new File(source);
		File destFile = new File(dest);

		if (!sourceFile.exists()) {
			return false;
		}

		if (!sourceFile.isFile()) {
			return false;
		}

		if (!sourceFile.canRead()) {
			return false;
		}

		if (destFile.isDirectory()) {
			// Copying /a/x.txt to directory /b targets /b/x.txt.
			destFile = new File(destFile, sourceFile.getName());
		}

		// An existing destination makes the copy fail before any stream opens.
		if (destFile.exists()) {
			return false;
		}

		FileInputStream fin = null;
		FileOutputStream fout = null;
		boolean result = true;

		try {
			fin = new FileInputStream(sourceFile);
			fout = new FileOutputStream(destFile);

			byte[] buf = new byte[1024];
			int len;

			// Loops until read returns -1, writing only the len bytes filled in each 1 KB chunk.
			while ((len = fin.read(buf)) != -1) {
				fout.write(buf, 0, len);
			}
		} catch (FileNotFoundException e) {
			result = false;
		} catch (IOException e) {
			result = false;
		} finally {
			// Separate try blocks let the output still close if closing the input throws.
			try {
				if (fin != null) {
					fin.close();
				}
			} catch (IOException e) {

			}

			try {
				if (fout != null) {
					fout.close();
				}
			} catch (IOException e) {

			}
		}

		return result;
	}

}
