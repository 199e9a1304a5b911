/*
 * Static helpers over java.io that check, read, write, copy and overwrite-then-delete files named
 * by path strings. Readers either size one array from the file length or gather chunks in a
 * ByteArrayOutputStream. The writeFile variants report failure as a false return, while
 * writeTextFile lets exceptions propagate. The class holds no state, so the methods can be called
 * in any order.
 */
package app.codec;

import java.io.BufferedWriter;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStreamWriter;
import java.io.RandomAccessFile;
import java.io.Writer;

public final class FileUtils {
	/**
	 * Returns false if building the File throws, for example on a null path.
	 */
	public static boolean fileExists(String filePath) {
		try {
			File f = new File(filePath);
			return f.exists();
		} catch (Exception e) {
		}
		return false;
	}

	/**
	 * The -1 result tells a missing file apart from an existing empty file, whose length is 0.
	 */
	public static long fileLength(String filePath) {
		File f = new File(filePath);
		if (f.exists()) {
			return f.length();
		} else {
			return -1;
		}
	}

	/**
	 * Sizes the array from the file length and reads once. Any exception is swallowed, so the
	 * result is null when the file cannot be opened.
	 */
	public static byte[] readFileBytes(String filePath) throws Exception {
		byte[] ret = null;
		try {
			File srcF = new File(filePath);
			FileInputStream fis = new FileInputStream(srcF);
			ret = new byte[(int) srcF.length()];
			fis.read(ret);
			fis.close();
		} catch (Exception e) {
		}
		return ret;
	}

	/**
	 * Takes the same steps as readFileBytes but declares no checked exception.
	 */
	public static byte[] readFileBytesOrNull(String filePath) {
		byte[] ret = null;
		try {
			File srcF = new File(filePath);
			FileInputStream fis = new FileInputStream(srcF);
			ret = new byte[(int) srcF.length()];
			fis.read(ret);
			fis.close();
		} catch (Exception e) {
		}
		return ret;
	}

	/**
	 * Gathers 4096-byte chunks until read returns -1. Both streams are closed in finally and close
	 * errors are ignored, but a failure to open the file reaches the caller.
	 */
	public static byte[] readFileFully(String filename) throws Exception {
		ByteArrayOutputStream bos = null;
		InputStream inputStream = null;
		try {
			byte[] buffer = new byte[4096];
			bos = new ByteArrayOutputStream();
			inputStream = new FileInputStream(filename);
			int size;
			while ((size = inputStream.read(buffer)) != -1) {
				bos.write(buffer, 0, size);
			}
		} finally {
			try {
				if (bos != null) {
					bos.close();
				}
			} catch (IOException ex) {
			}
			try {
				if (inputStream != null) {
					inputStream.close();
				}
			} catch (IOException ex) {
			}
		}
		// This still works after close, because closing a ByteArrayOutputStream has no effect on
		// its contents.
		return bos.toByteArray();
	}

	/**
	 * Read the given stream to its end, return a byte array with its contents,
	 * or null on error.
	 */
	public static byte[] readStream(InputStream in) throws Exception {
		// The caller keeps ownership of in, and it is not closed here.
		byte[] buffer = new byte[8000];
		int read = 0;
		byte[] ret = null;
		try {
			ByteArrayOutputStream bout = new ByteArrayOutputStream();
			while ((read = in.read(buffer)) != -1) {
				bout.write(buffer, 0, read);
			}
			return bout.toByteArray();
		} catch (Exception e) {
		}
		return ret;
	}

	/**
	 * U+FEFF is written first, so the UTF-8 file begins with the three byte-order-mark bytes EF BB
	 * BF.
	 */
	public static void writeTextFile(String contents, String fname)
			throws Exception {
		BufferedWriter bo = new BufferedWriter(new OutputStreamWriter(
				new FileOutputStream(fname), "UTF8"));
		bo.write(0xFEFF);
		bo.write(contents);
		bo.close();
	}

	public static void eraseAndDelete(String fn) {
		try {
			// "rw" opens without truncating, so the writer overwrites the existing bytes in place.
			Writer writer = new OutputStreamWriter(new FileOutputStream(new RandomAccessFile(fn, "rw").getFD()),
					"utf-8");
			// Overwrites the whole length with ASCII '0' characters before the file is deleted.
			int size = (int) new File(fn).length();
			// For example, a 5-byte file becomes "00000". ASCII '0' encodes to one byte in UTF-8,
			// so the byte count written matches the old length.
			byte[] value = new byte[size];
			for (int i = 0; i < size; i++) {
				value[i] = '0';
			}
			writer.write(new String(value));
			try {
				if (writer != null) {
					writer.close();
				}
			} catch (IOException ignore) {
				ignore.printStackTrace();
			}
			// Deletion comes only after the writer is closed, so the overwrite is flushed first.
			File f = new File(fn);
			if (f.exists())
				f.delete();
		} catch (Exception e) {
			// Errors are printed rather than thrown, so the caller gets no signal of failure.
			System.out.println("deleteFile error(" + fn + ") " + e);
		}
	}

	public static boolean writeFileWithDirs(String fname, byte[] data) {
		try {
			// A backslash is tried first, and '/' is used when no backslash appears past index 0.
			// For "out/a/b.bin" sepiI is 5, so "out/a" is created.
			int sepiI = fname.lastIndexOf("\\");
			if (sepiI < 1) {
				sepiI = fname.lastIndexOf("/");
			}
			if (sepiI > -1) {
				String dirs = fname.substring(0, sepiI);
				File dirF = new File(dirs);
				dirF.mkdirs();
			}
			FileOutputStream fis = new FileOutputStream(fname);
			fis.write(data);
			fis.close();
			return true;
		} catch (Exception e) {
			return false;
		}
	}

	/**
	 * Defaults to append mode, so repeated calls add to the file rather than replace it.
	 */
	public static boolean writeFile(String fname, byte[] data) {
		return writeFile(fname, data, true);
	}

	public static boolean writeFile(String fname, byte[] data, boolean append) {
		try {
			FileOutputStream fis = new FileOutputStream(fname, append);
			fis.write(data);
			fis.close();
			return true;
		} catch (Exception e) {
			return false;
		}
	}

	/** Copy one file to another. */

	public static boolean copyFile(String sourcePath, String destinationPath) {
		File source = new File(sourcePath);
		File destination = new File(destinationPath);
		if (!source.exists())
			return false;
		if (!source.isFile())
			return false;
		if (!source.canRead())
			return false;
		// A directory destination receives a file with the source's name inside it. An existing
		// destination makes the copy return false instead of overwriting it.
		if (destination.isDirectory())
			destination = new File(destination, source.getName());
		if (destination.exists())
			return false;
		FileInputStream fi = null;
		FileOutputStream fo = null;
		boolean success;
		try {
			fi = new FileInputStream(source);
			fo = new FileOutputStream(destination);
			byte[] buffer = new byte[1024];
			int read = 0;
			while ((read = fi.read(buffer)) != -1)
				fo.write(buffer, 0, read);
			// Set only after the loop reaches the end of the input.
			success = true;
		} catch (FileNotFoundException e) {
			success = false;
		} catch (IOException e) {
			success = false;
		} finally {
			if (fi != null)
				try {
					fi.close();
				} catch (IOException e) {
				}
			if (fo != null)
				try {
					fo.close();
				} catch (IOException e) {
				}
		}
		return success;
	}
}
