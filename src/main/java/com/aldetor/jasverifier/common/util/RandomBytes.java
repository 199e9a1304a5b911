package com.aldetor.jasverifier.common.util;

import java.security.NoSuchAlgorithmException;
import java.security.SecureRandom;

public class RandomBytes {

  public static byte[] randomBytes() {
    // Seed the PRNG from the system, then mix in the count of yield() calls
    byte[] bytes = null;
    try {
      SecureRandom sr = SecureRandom.getInstance("SHA1PRNG");
      sr.setSeed(sr.generateSeed(20));
      sr.setSeed(yieldCount());
      bytes = new byte[20];
      sr.nextBytes(bytes);
    } catch (NoSuchAlgorithmException nsae) {
    }
    // Returns null when SHA1PRNG is unavailable, because the exception is swallowed.
    return bytes;

  }

  public static byte[] randomBytes(int size) {
    // Seed the PRNG from the system, then mix in the count of yield() calls
    byte[] bytes = null;
    try {
      SecureRandom sr = SecureRandom.getInstance("SHA1PRNG");
      sr.setSeed(sr.generateSeed(20));
      sr.setSeed(yieldCount());
      // A negative size throws NegativeArraySizeException, and zero gives an empty array.
      bytes = new byte[size];
      sr.nextBytes(bytes);
    } catch (NoSuchAlgorithmException nsae) {
    }
    return bytes;

  }

  protected static int yieldCount() {
    return countYields(100);

  }

  protected static int countYields(int yieldLimit) {
    int count = 0;
    Worker worker = new Worker(yieldLimit); // Make a new thread.
    worker.start();
    // The count depends on thread scheduling, so it varies between runs, and it stays 0 if the
    // worker finishes before the first check.
    while (worker.isAlive()) {
      ++count;
      Thread.yield();
    }
    return count;

  }

}
