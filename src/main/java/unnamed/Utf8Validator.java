/*
 * Validates UTF-8 byte ranges, including chunk-by-chunk validation. utf8State returns 0 when the
 * range ends on a complete valid sequence and MALFORMED on an invalid byte. If the range ends
 * inside a sequence, it returns a nonzero state that packs the pending lead and continuation bytes
 * by XOR. continueUtf8State unpacks that state, completes the pending sequence from the next
 * chunk, then resumes scanning through utf8State. The checks reject overlong forms, UTF-16
 * surrogates and code points above U+10FFFF.
 */
package unnamed;

public final class Utf8Validator {

  public static boolean isValidUtf8Range(byte[] b, int startOffset, int endOffset) {
    return utf8State(b, startOffset, endOffset) == 0;
  }

  public static boolean isValidUtf8(byte[] b) {
    return isValidUtf8Range(b, 0, b.length);
  }

  public static int utf8State(byte[] b, int startOffset, int endOffset) {
    int currentOffset = startOffset;
    while (currentOffset < endOffset) {
      if (b[currentOffset] >= 0) {
        currentOffset++;
      } else {
        return currentOffset >= endOffset ? 0 : scanUtf8(b, currentOffset, endOffset);
      }
    }
    return 0;
  }

  // state holds the bytes of a sequence left incomplete by an earlier call
  public static int continueUtf8State(int state, byte[] b, int startOffset, int endOffset) {
    if (state != 0) {
      // An empty chunk leaves the pending state unchanged.
      if (startOffset >= endOffset) {
        return state;
      }
      byte byte1 = (byte) state;
      if (byte1 < ((byte) 0xE0)) {
        // Two-byte form
        if (byte1 < ((byte) 0xC2) || b[startOffset++] > UNSIGNED_MAX_CONTINUATION_BYTE) {
          return MALFORMED;
        }
      } else if (byte1 < ((byte) 0xF0)) {
        // Three-byte form
        byte byte2 = (byte) ~(state >> 8);
        if (byte2 == 0) {
          byte2 = b[startOffset++];
          if (startOffset >= endOffset) {
            return twoByteState(byte1, byte2);
          }
        }
        if (byte2 > UNSIGNED_MAX_CONTINUATION_BYTE
            || (byte1 == ((byte) 0xE0) && byte2 < ((byte) 0xA0))
            || (byte1 == ((byte) 0xED) && byte2 >= ((byte) 0xA0))
            || b[startOffset++] > UNSIGNED_MAX_CONTINUATION_BYTE) {
          return MALFORMED;
        }
      } else {
        // Four-byte form
        int byte2 = (byte) ~(state >> 8);
        byte byte3 = 0;
        if (byte2 == 0) {
          byte2 = b[startOffset++];
          if (startOffset >= endOffset) {
            return twoByteState(byte1, byte2);
          }
        } else {
          byte3 = (byte) (state >> 16);
        }
        if (byte3 == 0) {
          byte3 = b[startOffset++];
          if (startOffset >= endOffset) {
            return encodeThreeBytes(byte1, byte2, byte3);
          }
        }
        // The shift test accepts F0 with 90–BF, F1–F3 with 80–BF and F4 with 80–8F; e.g. F4 90
        // gives 0x40000000 >> 30 = 1 and is rejected.
        if (byte2 > UNSIGNED_MAX_CONTINUATION_BYTE
            || (((byte1 << 28) + (byte2 - ((byte) 0x90))) >> 30) != 0
            || byte3 > UNSIGNED_MAX_CONTINUATION_BYTE
            || b[startOffset++] > UNSIGNED_MAX_CONTINUATION_BYTE) {
          return MALFORMED;
        }
      }
    }
    // With the pending sequence finished, the rest of the chunk is scanned fresh.
    return utf8State(b, startOffset, endOffset);
  }

  private static int scanUtf8(byte[] b, int currentOffset, int endOffset) {
    byte byte1;
    byte byte2;
    while (currentOffset < endOffset) {
      byte1 = b[currentOffset++];
      if (byte1 >= 0) {
        continue;
      }
      if (byte1 < ((byte) 0xE0)) {
        if (currentOffset >= endOffset) {
          return byte1;
        }
        // C0 and C1 would be overlong two-byte forms; a stray continuation byte 80–BF as lead also
        // fails this test.
        if (byte1 < ((byte) 0xC2) || b[currentOffset++] > UNSIGNED_MAX_CONTINUATION_BYTE) {
          return MALFORMED;
        }
      } else if (byte1 < ((byte) 0xF0)) {
        if (currentOffset >= endOffset - 1) {
          return incompleteSequenceState(b, currentOffset, endOffset);
        }
        byte2 = b[currentOffset++];
        // E0 needs a second byte of at least A0 to avoid overlong forms, and ED needs one below A0
        // to exclude surrogates D800–DFFF.
        if (byte2 > UNSIGNED_MAX_CONTINUATION_BYTE
            || (byte1 == ((byte) 0xE0) && byte2 < ((byte) 0xA0))
            || (byte1 == ((byte) 0xED) && byte2 >= ((byte) 0xA0))
            || b[currentOffset++] > UNSIGNED_MAX_CONTINUATION_BYTE) {
          return MALFORMED;
        }
      } else {
        if (currentOffset >= endOffset - 2) {
          return incompleteSequenceState(b, currentOffset, endOffset);
        }
        byte2 = b[currentOffset++];
        if (byte2 > UNSIGNED_MAX_CONTINUATION_BYTE
            || (((byte1 << 28) + (byte2 - ((byte) 0x90))) >> 30) != 0
            || b[currentOffset++] > UNSIGNED_MAX_CONTINUATION_BYTE
            || b[currentOffset++] > UNSIGNED_MAX_CONTINUATION_BYTE) {
          return MALFORMED;
        }
      }
    }
    return 0;
  }

  private static int incompleteSequenceState(byte[] b, int currentOffset, int endOffset) {
    byte byte1 = b[currentOffset - 1];
    // Counts the bytes left after the lead, 0 to 2; callers reach this only when the sequence
    // needs more bytes than remain, so the default is unreachable.
    switch (endOffset - currentOffset) {
      case 0:
        return singleByteState(byte1);
      case 1:
        return twoByteState(byte1, b[currentOffset]);
      case 2:
        return encodeThreeBytes(byte1, b[currentOffset], b[currentOffset + 1]);
      default:
        throw new AssertionError();
    }
  }

  private static int singleByteState(int byte1) {
    // Leads F5–FF can start no valid sequence, so they are rejected even before their continuation
    // bytes arrive.
    return byte1 > ((byte) 0xF4) ? MALFORMED : byte1;
  }

  private static int twoByteState(int byte1, int byte2) {
    return byte1 > ((byte) 0xF4)
            || byte2 > UNSIGNED_MAX_CONTINUATION_BYTE
        ? MALFORMED
        : byte1 ^ (byte2 << 8);
  }

  private static int encodeThreeBytes(int byte1, int byte2, int byte3) {
    return byte1 > ((byte) 0xF4)
            || byte2 > UNSIGNED_MAX_CONTINUATION_BYTE
            || byte3 > UNSIGNED_MAX_CONTINUATION_BYTE
        ? MALFORMED
        : byte1 ^ (byte2 << 8) ^ (byte3 << 16);
  }

  /**
   * No pending state can equal -1, because a lone FF lead is already rejected as MALFORMED.
   */
  private static final int MALFORMED = -1;

  /**
   * Continuation bytes 80–BF are the signed values -128..-65, so any byte compared greater than
   * -65, such as ASCII 0x41 = 65, is not a continuation.
   */
  private static final byte UNSIGNED_MAX_CONTINUATION_BYTE = (byte) 0xBF;
}
