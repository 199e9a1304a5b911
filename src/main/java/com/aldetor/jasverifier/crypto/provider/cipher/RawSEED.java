package com.aldetor.jasverifier.crypto.provider.cipher;

final class RawSEED extends RawCipher {

  private static final int ROUND_COUNT = 16;
  private static final int WORD_COUNT = 16;
  /**
   * Block length counts bytes, giving 128-bit blocks.
   */
  private static final int BLOCK_LENGTH = 16;
  private static final int KEY_SCHEDULE_WORDS = 32;

  private boolean ready;
  /**
   * Two subkey words per round, so 16 rounds need 32 words, matching KEY_SCHEDULE_WORDS.
   */
  private int[] roundKeys = new int[32];
  private byte[] keyBytes;
  private int[] workKeys = new int[8];
  private int keyBuffer;

  private static final int[] TABLE_0;

  private static final int[] TABLE_1;

  private static final int[] TABLE_2;

  private static final int[] TABLE_3;

  private static final int[] TABLE_4;

}
