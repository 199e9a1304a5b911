package com.aldetor.jasverifier.crypto;

import java.io.FilterInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.security.MessageDigest;

public class TransformingInputStream extends FilterInputStream
{

    protected MessageDigest digest;

    private boolean enabled;

    public TransformingInputStream(InputStream in, MessageDigest digest)
    {
        super(in);
        this.setMessageDigest(digest);
        enabled = true;
    }

    public MessageDigest getMessageDigest()
    {
        return digest;
    }

    public void setEnabled(boolean enabled)
    {
        this.enabled = enabled;
    }

    @Override
    public int read() throws IOException
    {
        // The caller gets the byte unchanged, and end of stream is never fed to the digest.
        int b = super.read();
        if (enabled && b != -1)
            digest.update((byte) b);
        return b;
    }

    @Override
    public int read(byte[] buffer, int offset, int length) throws IOException
    {
        // Only the numBytes bytes actually read are fed to the digest; end of stream and
        // zero-length reads feed nothing.
        int numBytes = super.read(buffer, offset, length);
        if (enabled && numBytes > 0)
            digest.update(buffer, offset, numBytes);

        return numBytes;
    }

    public void setMessageDigest(MessageDigest digest)
    {
        this.digest = digest;
    }
}
