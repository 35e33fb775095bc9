package app.core;

interface ByteSource2 {
  byte[] getBytes();
}
