package com.aldetor.jasverifier.crypto;

import java.io.FilterInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.security.MessageDigest;

public class TransformingInputStream extends FilterInputStream
{

    protected MessageDigest transform;

    private boolean enabled;

    public TransformingInputStream(InputStream in, MessageDigest transform)
    {
        super(in);
        this.setTransform(transform);
        enabled = true;
    }

    public MessageDigest getTransform()
    {
        return transform;
    }

    public void setEnabled(boolean enabled)
    {
        this.enabled = enabled;
    }

    @Override
    public int read() throws IOException
    {
        // The caller gets the byte unchanged, and end of stream is never fed to the transform.
        int b = super.read();
        if (enabled && b != -1)
            transform.update((byte) b);
        return b;
    }

    @Override
    public int read(byte[] buffer, int offset, int length) throws IOException
    {
        // Only the numBytes bytes actually read are fed to the transform; end of stream and
        // zero-length reads feed nothing.
        int numBytes = super.read(buffer, offset, length);
        if (enabled && numBytes > 0)
            transform.update(buffer, offset, numBytes);

        return numBytes;
    }

    public void setTransform(MessageDigest transform)
    {
        this.transform = transform;
    }
}
