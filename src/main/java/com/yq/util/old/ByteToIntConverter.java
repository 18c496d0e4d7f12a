/*
 * Contract for turning a byte array into an int.
 */
package com.yq.util.old;

public interface ByteToIntConverter {
  public int bytesToInt(byte[] bytes);
}
