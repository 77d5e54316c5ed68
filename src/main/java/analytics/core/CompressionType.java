/*
 * Parses compression names: case-insensitive "GZIP" yields GZIP; anything else, null included,
 * yields NONE.
 */
package analytics.core;

public enum CompressionType {
  NONE,
  GZIP;

  public static CompressionType parse(String string) {
    if ("GZIP".equalsIgnoreCase(string)) {
      return GZIP;
    }
    return NONE;
  }
}
