/*
 * Converts between bytes and padded Base64 text, using ALPHABET to encode and the reverse table
 * DECODE_TABLE to decode, both built once in the static block. encode packs each group of up to 3
 * bytes into one int and emits four 6-bit indexes. decode feeds 6-bit values through an
 * accumulator and writes a byte each time 8 bits are ready.
 */
package com.rensavex.core.util;

public class Base64Codec
{
  private static char[] ALPHABET;
  private static byte[] DECODE_TABLE;

  static
  {
    ALPHABET = "ABCDEFGHIJKLMNOPQRSTUVWXYZabcdefghijklmnopqrstuvwxyz0123456789+/=".toCharArray();
    DECODE_TABLE = new byte[256];

    for (int i = 0; i < 256; ++i)
    {
      // Every code starts at -1, so decode skips any character outside the first 64 ALPHABET
      // entries, including '='.
      DECODE_TABLE[i] = (byte)-1;
    }
    int i = 65;
    while (i <= 90)
    {
      DECODE_TABLE[i] = (byte)(i - 65);
      i += 1;
    }
    i = 97;
    while (i <= 122)
    {
      DECODE_TABLE[i] = (byte)(i + 26 - 97);
      i += 1;
    }
    i = 48;
    while (i <= 57)
    {
      DECODE_TABLE[i] = (byte)(i + 52 - 48);
      i += 1;
    }
    DECODE_TABLE[43] = (byte)62;
    DECODE_TABLE[47] = (byte)63;
  }

  public static char[] encode(byte[] data)
  {
    // Four characters for each started 3-byte group, so 4 bytes give (2+4)/3*4 = 8 characters.
    int i = (2 + data.length) / 3 * 4;
    char[] arrayOfChar = new char[i];
    int j = 0;
    int outIndex = 0;
    while (j < data.length)
    {
      int k = (0xFF & data[j]) << 8;
      int hasSecond = 0;

      if ((j + 1) < data.length)
      {
        k |= data[(j + 1)] & 0xFF;
        hasSecond = 1;
      }

      k <<= 8;
      int hasThird = 0;

      if ((j + 2) < data.length)
      {
        k |= (data[(j + 2)] & 0xFF);
        hasThird = 1;
      }

      // index 64 is the '=' padding character
      arrayOfChar[(outIndex + 3)] = ALPHABET[(hasThird != 0 ? (k & 0x3F) : 64)];
      k >>= 6;
      arrayOfChar[(outIndex + 2)] = ALPHABET[(hasSecond != 0 ? (k & 0x3F) : 64)];
      k >>= 6;
      arrayOfChar[(outIndex + 1)] = ALPHABET[(k & 0x3F)];
      k >>= 6;
      arrayOfChar[(outIndex + 0)] = ALPHABET[(k & 0x3F)];

      j += 3;
      outIndex += 4;
    }
    return arrayOfChar;
  }

  public static byte[] decode(char[] data)
  {
    // For 8 characters ending in "==": (3+8)/4*3 = 6, then one less for each trailing '=' gives 4
    // bytes.
    int i = (3 + data.length) / 4 * 3;

    if (data.length > 0 && data[(data.length - 1)] == '=')
    {
      --i;
    }

    byte[] arrayOfByte = new byte[(data.length > 1 && data[(data.length - 2)] == '=') ? i - 1 : i];
    int outIndex = 0;
    int accumulator = 0;
    int bitCount = 0;

    for (int k = 0; k < data.length; ++k)
    {
      int value = DECODE_TABLE[(0xFF & data[k])];
      if (value >= 0)
      {
        bitCount += 6;
        accumulator = accumulator << 6 | value;

        if (bitCount >= 8)
        {
          bitCount -= 8;
          arrayOfByte[outIndex] = (byte)(accumulator >> bitCount & 0xFF);
          ++outIndex;
        }
      }
    }

    // Skipped characters or a length that is not a multiple of 4 leave outIndex short of the size
    // computed above. For example, 5 unpadded characters expect 6 bytes but decode only 3, so this
    // throws.
    if (outIndex != arrayOfByte.length) {
      throw new IllegalArgumentException("miscalculated data length!");
    }

    return arrayOfByte;
  }
}
