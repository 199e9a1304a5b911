package com.aldetor.jasverifier.common.au22a_u154u1f4u677u8a1u50au654u718u122u542u33cu1c5u846u11au880u460u89cu22du4e4u34du470u2eeu1ccu168u63du51fu765u474u936u53bu2b1u6aeu1acu6df_u76c_u360u961u3beu53du3c6u1adu2a6u5d6u881_u823u328u905u457u161u96eu8bfu790u732u543u3d2u37bu308u952u96du516u505u667u5;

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
