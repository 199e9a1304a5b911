/*
 * Runs a StreamPump on its own thread over an input that fails on every read, and checks that the
 * IOException is kept for the caller to fetch through getError.
 */
package com.aldetor.jasverifier.pki.stream;

import static org.junit.jupiter.api.Assertions.*;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;

import org.junit.jupiter.api.Test;

class StreamPumpTest {
	@Test
	void aReadFailureOnAThreadReachesTheCaller() throws Exception {
		StreamPump pump = new StreamPump(new InputStream() {
			@Override
			public int read() throws IOException {
				throw new IOException("disk gone");
			}
		}, new ByteArrayOutputStream());
		Thread thread = new Thread(pump);
		thread.start();
		// join makes the error the pump recorded visible to this thread before it is read.
		thread.join();
		assertEquals("disk gone", pump.getError().getMessage());
	}
}
