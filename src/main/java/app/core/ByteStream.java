/*
 * Supplies the whole byte buffer that ByteState parses headers and payloads from.
 */
package app.core;

interface ByteStream {
  byte[] getBytes();
}
