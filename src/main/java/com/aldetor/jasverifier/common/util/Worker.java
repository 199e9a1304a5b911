package com.aldetor.jasverifier.common.util;

/**
 * A thread that yields the given number of times, for countYields to race against.
 */
class Worker extends Thread {
  private final int yieldLimit;

  Worker(int yieldLimit) {
    this.yieldLimit = yieldLimit;
  }

  @Override
  public void run() {
    for (int i = 0; i < yieldLimit; i++) {
      Thread.yield();
    }
  }
}
