/*
 * Reads up to four bytes as a little-endian int, with bytes[0] as the low byte.
 */
package com.yq.util.old;

public class IntByteBySmall implements ByteToIntConverter {
	@Override
	public int bytesToInt(byte[] bytes) {
		int addr = 0;
		if (bytes.length == 1) {
			addr = bytes[0] & 0xFF;
		} else {
			addr = bytes[0] & 0xFF;
			// Each mask removes the sign extension of the widened byte, so {0x34, 0x12} gives
			// 0x1234.
			addr |= (((int) bytes[1] << 8) & 0xFF00);
			if (bytes.length > 2) {
				addr |= (((int) bytes[2] << 16) & 0xFF0000);
				if (bytes.length > 3) {
					addr |= (((int) bytes[3] << 24) & 0xFF000000);
				}
			}
		}
		return addr;
	}
}
