package com.aldetor.jasverifier.crypto.provider.cipher;

// Buffering and block-wise processing of input into output, including padding and unpadding.
public abstract class BlockCipher extends AbstractCipher
{
   protected int processBlocks(byte[] in, int inOff, int length, 
      byte[] out, int outOff, boolean finished) throws CryptoException
  {
    int outputLength = this.computeOutputLength(length, finished);

    // Bytes neither buffered nor emitted by this call. For example, 5 pending plus 20 new with an
    // output length of 16 leaves 9.
    int remaining = length + this.pendingLength - outputLength;  //Just a counter of unprocessed bytes that will be added to the buffer either now or the next time

    // Input is used in place only when nothing is buffered ahead of it and no padding step
    // applies.
    if (this.pendingLength == 0 && (!finished || this.padding == null))
    {
      // Simple case: nothing buffered and no padding to apply, so process directly and keep the remainder in the buffer

      this.processBlock(in, inOff, outputLength, out, outOff); //Output to out
      if (remaining > 0)  //Copy to buffer
      {
        //If there is data remaining after processing...
        System.arraycopy(in, inOff + length - remaining, this.buffer, 0, remaining); //We get the last bytes of the array and copy them to the buffer
        this.pendingLength = remaining; //Leftover bytes
      }

      return outputLength;  //Number of bytes written to out
    }

    // On the finishing call with a buffer, nothing is held back, so all input goes into temp.
    int extraBytes = finished && this.buffer != null ? 0 : remaining;

    if (outputLength > 0)
    {
      byte[] temp = new byte[outputLength];

      if (this.pendingLength > 0) //Leftover buffered content
      {
        System.arraycopy(this.buffer, 0, temp, 0, this.pendingLength);  //Copies previous unprocessed data to the start of the temp buffer
      }

      if (length - extraBytes > 0)  //If there is new input to process, copy it.
        System.arraycopy(in, inOff, temp, this.pendingLength, length - extraBytes);  //New data is copied to the temp buffer just after previous data, if any

      // Padding fills temp after the real data, which is length plus pending bytes.
      if (finished && this.mode == 1 && this.padding != null)
        this.padding.finishBlock(temp, 0, length + this.pendingLength);

      processBlock(temp, 0, outputLength, out, outOff);

      if (finished && this.mode == 2 && this.padding != null)
      {
        // The returned count then excludes the removed padding.
        outputLength = this.padding.unpadBlock(out, outOff, outputLength);
      }

      if (extraBytes > 0)
      {
        System.arraycopy(in, inOff + length - extraBytes, this.buffer, 0, extraBytes);  //Data to be put into the buffer
      }

      this.pendingLength = extraBytes;  //Now the buffer has this many bytes
    }
    else if (length > 0)  //If there is no data to process ( < 1 block), copy it to the buffer
    {
      System.arraycopy(in, inOff, this.buffer, this.pendingLength, length);
      this.pendingLength += length;
    }

    return outputLength;
  }
}
