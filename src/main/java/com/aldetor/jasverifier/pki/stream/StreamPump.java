/*
 * Copies bytes from one input stream to one output stream in 8192-byte chunks, either by calling
 * pump directly or by running the object on a thread. An I/O failure ends the copy, and only the
 * first failure is kept. pump rethrows it after the copy, while run leaves it for getError.
 * Finishing clears the running flag and wakes a thread parked in pause.
 */
package com.aldetor.jasverifier.pki.stream;

import java.io.EOFException;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

public class StreamPump
        implements Runnable {
    private static final int BUFFER_SIZE = 8192;
    private InputStream in;
    private OutputStream out;
    private boolean closeInput;
    private boolean closeOutput;
    private byte[] buffer;
    private IOException error;
    private boolean running = true;
    private Thread thread;

    public StreamPump(
            InputStream in,
            OutputStream out) {
        this.in = in;
        this.out = out;
        this.setCloseInput(false);
        this.setCloseOutput(false);
        this.buffer = new byte[BUFFER_SIZE];
    }

    /**
     * Single use: once running is false, a later call returns at once without copying or
     * rethrowing the earlier error.
     */
    public void pump() throws IOException {
        if (!running) {
            return;
        }
        int c;
        try {
            while ((c = in.read(buffer)) != -1) {
                // A read may fill only part of the buffer, such as 100 of 8192 bytes, so only the
                // c bytes actually read are written.
                out.write(buffer, 0, c);
            }
        } catch (EOFException eof) {
        } catch (IOException e) {
            recordError(e);
        }
        if (closeInput) {
            closeQuietly(in);
        }
        if (closeOutput) {
            closeQuietly(out);
        }
        // Cleared before waking the parked thread, so a pause called after this point returns at
        // once instead of parking.
        running = false;
        // wake a thread parked in pause()
        if (thread != null) {
            thread.resume();
        }
        if (getError() != null) {
            throw getError();
        }
    }

    public void run() {
        try {
            // run() cannot throw, so code running this on a thread reads the error from getError().
            pump();
        } catch (IOException e) {
        }
    }

    private void setCloseInput(boolean closeInput) {
        this.closeInput = closeInput;
    }

    private void setCloseOutput(boolean closeOutput) {
        this.closeOutput = closeOutput;
    }

    synchronized private void pause() {
        if (!running) {
            return;
        }
        this.thread = Thread.currentThread();
        thread.suspend();
    }

    public IOException getError() {
        return error;
    }

    private void closeQuietly(Object closable) {
        try {
            if (closable instanceof InputStream) {
                ((InputStream) closable).close();
            }
            // An object that is neither stream is ignored, and an error from close is kept only if
            // no earlier error was recorded.
            if (!(closable instanceof OutputStream)) {
                return;
            }
            ((OutputStream) closable).close();
        } catch (IOException e) {
            recordError(e);
        }
    }

    // keeps only the first error
    private void recordError(IOException e) {
        if (error == null) {
            error = e;
        }
    }
}
