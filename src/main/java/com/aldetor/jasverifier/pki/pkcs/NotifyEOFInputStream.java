/*
 * Wraps an input stream so that the first read returning -1 calls onEndOfFile on each registered
 * listener, in the order they were added. After that, reads return -1 without touching the wrapped
 * stream, so listeners added afterwards are never called.
 */
package com.aldetor.jasverifier.pki.pkcs;

import java.io.FilterInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.Enumeration;
import java.util.Vector;

class NotifyEOFInputStream extends FilterInputStream
{
	private Vector listeners = new Vector();
	private boolean eofReached = false;

	public NotifyEOFInputStream(InputStream in)
	{
		super(in);
	}

	public void addEOFListener(EOFListener l)
	{
		listeners.addElement(l);
	}

	public int read()
		throws IOException
	{
		if (eofReached)
		{
			return -1;
		}

		int result = in.read();
		if (result == -1)
		{
			// Set before notifying, so a listener that reads again gets -1 and triggers no second
			// notification.
			eofReached = true;
			notifyEOF();
		}
		return result;
	}

	public int read(byte[] buf, int offset, int len)
		throws IOException
	{
		if (eofReached)
		{
			return -1;
		}

		int result = in.read(buf, offset, len);
		if (result == -1)
		{
			eofReached = true;
			notifyEOF();
		}
		return result;
	}

	/**
	 * An IOException from one listener skips the remaining listeners and propagates out of the
	 * read call.
	 */
	private void notifyEOF()
		throws IOException
	{
		for (Enumeration e = listeners.elements(); e.hasMoreElements();)
		{
			EOFListener l = (EOFListener) e.nextElement();
			l.onEndOfFile();
		}
	}
}
