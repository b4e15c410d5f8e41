package com.galronor.sports.ad;

import java.io.Serializable;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.util.Arrays;

/**
 * of() copies its input but the constructor does not. An array passed to the constructor must not
 * be changed afterwards.
 */
public class ByteString implements Serializable, Comparable<ByteString> {
  public static final char[] HEX_DIGITS =
      new char[] {
          '0', '1', '2', '3', '4', '5', '6', '7', '8', '9', 'a', 'b', 'c', 'd', 'e', 'f'
      };

  public static final ByteString EMPTY = of();
  public final byte[] data;
  public transient int hash; // Lazily computed; 0 if unknown.
  public transient String utf8; // Lazily computed.

  public ByteString(byte[] data) {
    this.data = data;
  }

  /** Returns this byte string decoded as UTF-8; the result is cached. */
  public String utf8() {
    String result = utf8;
    return result != null ? result : (utf8 = new String(data, Util.UTF_8));
  }

  /** Returns a byte string holding the UTF-8 encoding of {@code s}. */
  public static ByteString encodeUtf8(String s) {
    if (s == null) throw new IllegalArgumentException("s == null");
    ByteString byteString = new ByteString(s.getBytes(Util.UTF_8));
    // Seeds the cache so utf8() returns s without decoding.
    byteString.utf8 = s;
    return byteString;
  }

  /**
   * Returns the char index in {@code s} at which the {@code codePointCount}-th code point starts,
   * the length of {@code s} if it has fewer code points, or -1 if a control character other than
   * a line break or a replacement character comes first.
   */
  public static int offsetByCodePoints(String s, int codePointCount) {
    int result = 0;

    int i = 0;
    int length = s.length();
    while (i < length) {
      // Checked before reading, so a count of 0 returns 0.
      if (result == codePointCount) return i;
      int c = s.codePointAt(i);
      // U+FFFD is what malformed UTF-8 decodes to; toString treats -1 as "show hex".
      if (Character.isISOControl(c) && c != '\n' && c != '\r' || c == 0xfffd) return -1;
      i += Character.charCount(c);
      result++;
    }
    return s.length();
  }

  public String base64() {
    return Base64.encode(data);
  }

  public String hex() {
    final char[] result = new char[data.length * 2];
    int c = 0;
    for (byte b : data) {
      // The mask undoes sign extension: byte 0xAB is -85, and -85 >> 4 is -6, which masked gives
      // 10, i.e. 'a'.
      result[c++] = HEX_DIGITS[(b >> 4) & 0xf];
      result[c++] = HEX_DIGITS[b & 0xf];
    }
    return new String(result);
  }

  /** Decodes the hex-encoded bytes and returns their value a byte string. */
  public static ByteString decodeHex(String hex) {
    if (hex == null) throw new IllegalArgumentException("hex == null");
    // Odd lengths are rejected, e.g. "abc".
    if (hex.length() % 2 != 0) throw new IllegalArgumentException("Unexpected hex string: " + hex);

    byte[] result = new byte[hex.length() / 2];
    for (int i = 0; i < result.length; i++) {
      int d1 = hexDigit(hex.charAt(i * 2)) << 4;
      int d2 = hexDigit(hex.charAt(i * 2 + 1));
      // For example "7f" gives 7 << 4 plus 15, which is 127.
      result[i] = (byte) (d1 + d2);
    }
    return of(result);
  }

  public static int hexDigit(char c) {
    if (c >= '0' && c <= '9') return c - '0';
    if (c >= 'a' && c <= 'f') return c - 'a' + 10;
    // Both cases are accepted on input; hex() always writes lowercase.
    if (c >= 'A' && c <= 'F') return c - 'A' + 10;
    throw new IllegalArgumentException("Unexpected hex digit: " + c);
  }

  /** Returns a byte string holding a copy of {@code data}. */
  public static ByteString of(byte... data) {
    if (data == null) throw new IllegalArgumentException("data == null");
    return new ByteString(data.clone());
  }

  public ByteString toAsciiLowercase() {
    // Search for an uppercase character. If we don't find one, return this.
    for (int i = 0; i < data.length; i++) {
      byte c = data[i];
      // Only ASCII A–Z changes. Bytes of multi-byte UTF-8 are 0x80 or above, so negative as a
      // byte, and are never touched.
      if (c < (byte) 'A' || c > (byte) 'Z') continue;

      // This string is needs to be lowercased. Create and return a new byte string.
      byte[] lowercase = data.clone();
      // 'A' minus 'a' is -32, so this adds 32, e.g. 65 becomes 97. The i++ resumes the scan after
      // the first hit.
      lowercase[i++] = (byte) (c - ('A' - 'a'));
      for (; i < lowercase.length; i++) {
        c = lowercase[i];
        if (c < (byte) 'A' || c > (byte) 'Z') continue;
        lowercase[i] = (byte) (c - ('A' - 'a'));
      }
      return new ByteString(lowercase);
    }
    return this;
  }

  /** Returns a 20-byte SHA-1 hash of this byte string. */
  public ByteString sha1() {
    return digest2("SHA-1");
  }

  /** Returns a 32-byte SHA-256 hash of this byte string. */
  public ByteString sha256() {
    return digest2("SHA-256");
  }

  public final ByteString digest2(String algorithm) {
    try {
      MessageDigest messageDigest = MessageDigest.getInstance(algorithm);
      messageDigest.update(data, 0, size());
      return of(messageDigest.digest());
    } catch (NoSuchAlgorithmException e) {
      // Every Java platform must provide SHA-1 and SHA-256, so this is not expected for the two
      // callers here.
      throw new AssertionError(e);
    }
  }

  public byte[] toByteArray() {
    return data.clone();
  }

  public final boolean startsWith(ByteString prefix) {
    // A prefix longer than this string fails the range check and gives false.
    return rangeEquals(0, prefix, 0, prefix.size());
  }

  public byte getByte(int pos) {
    return data[pos];
  }

  public int size() {
    return data.length;
  }

  public ByteString substring(int beginIndex, int endIndex) {
    if (beginIndex < 0) throw new IllegalArgumentException("beginIndex < 0");
    if (endIndex > data.length) {
      throw new IllegalArgumentException("endIndex > length(" + data.length + ")");
    }

    int subLen = endIndex - beginIndex;
    if (subLen < 0) throw new IllegalArgumentException("endIndex < beginIndex");

    if ((beginIndex == 0) && (endIndex == data.length)) {
      // The whole range returns this; any other range copies.
      return this;
    }

    byte[] copy = new byte[subLen];
    System.arraycopy(data, beginIndex, copy, 0, subLen);
    return new ByteString(copy);
  }

  public void write(BufferSink buffer) {
    buffer.write(data, 0, data.length);
  }

  /**
   * Returns true if the bytes of this in {@code [offset, offset + byteCount)} equal the bytes of
   * {@code other} in {@code [otherOffset, otherOffset + byteCount)}.
   */
  public boolean rangeEquals(
      int offset, ByteString other, int otherOffset, int byteCount) {
    // Delegates to other with our bytes, swapping the two sides.
    return other.rangeEquals(otherOffset, data, offset, byteCount);
  }

  /**
   * Returns true if the bytes of this in {@code [offset, offset + byteCount)} equal the bytes of
   * {@code other} in {@code [otherOffset, otherOffset + byteCount)}.
   */
  public boolean rangeEquals(int offset, byte[] other, int otherOffset, int byteCount) {
    // Out-of-range arguments give false rather than throwing. Comparing against length minus
    // byteCount avoids overflow in offset plus byteCount.
    return offset >= 0
        && offset <= data.length - byteCount
        && otherOffset >= 0
        && otherOffset <= other.length - byteCount
        && Util.arrayRangeEquals(data, offset, other, otherOffset, byteCount);
  }

  @Override
  public boolean equals(Object o) {
    if (o == this) {
      return true;
    } else if (o instanceof ByteString) {
      ByteString that = (ByteString) o;
      return that.size() == data.length && that.rangeEquals(0, data, 0, data.length);
    } else {
      return false;
    }
  }

  @Override
  public int hashCode() {
    int result = hash;
    // 0 means "not computed"; data whose hash really is 0 is rehashed on every call, with the same
    // result.
    return result != 0 ? result : (hash = Arrays.hashCode(data));
  }

  @Override
  public int compareTo(ByteString byteString) {
    int sizeA = size();
    int sizeB = byteString.size();
    for (int i = 0, size = Math.min(sizeA, sizeB); i < size; i++) {
      // Bytes compare as unsigned, so 0x80 sorts after 0x7f; a shorter prefix sorts first.
      int byteA = getByte(i) & 0xff;
      int byteB = byteString.getByte(i) & 0xff;
      if (byteA == byteB) continue;
      return byteA < byteB ? -1 : 1;
    }
    if (sizeA == sizeB) return 0;
    return sizeA < sizeB ? -1 : 1;
  }

  @Override
  public String toString() {
    if (data.length == 0) {
      return "[size=0]";
    }

    String text = utf8();
    // Shows up to 64 code points as escaped text. Control or replacement characters switch to hex
    // of at most the first 64 bytes. For example 100 ASCII bytes give "[size=100 text=<first
    // 64>…]".
    int i = offsetByCodePoints(text, 64);
    if (i == -1) {
      if (data.length <= 64) {
        return "[hex=" + hex() + "]";
      } else {
        return "[size=" + data.length + " hex=" + substring(0, 64).hex() + "…]";
      }
    }

    String safeText = text.substring(0, i)
        .replace("\\", "\\\\")
        .replace("\n", "\\n")
        .replace("\r", "\\r");
    return i < text.length()
        ? "[size=" + data.length + " text=" + safeText + "…]"
        : "[text=" + safeText + "]";
  }
}
