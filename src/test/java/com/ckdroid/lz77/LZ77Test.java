package com.ckdroid.lz77;

import static org.junit.Assert.assertEquals;

import org.junit.Test;

/**
 * MOBI text records (PalmDoc compression) decode byte by byte: literals, literal runs, space
 * pairs and back references, including references that overlap their own output.
 */
public class LZ77Test {

    @Test
    public void decodesEveryPalmDocCode() {
        byte[] record = {
                'a', 'b', 'c', 'd',                 // literals
                (byte) 0x80, (byte) 0x20,           // distance 4, length 3: "abc"
                (byte) 0xE8,                        // space + 'h'
                0x02, (byte) 0xC3, (byte) 0x9F,     // run of 2 bytes copied as they are
                'x',
                (byte) 0x80, 0x0C,                  // distance 1, length 7: overlapping "xxxxxxx"
                'z'                                  // not counted: length stops before it
        };
        String text = LZ77.deocde(record, record.length - 1);
        assertEquals("abcdabc h\u00DFxxxxxxxx", text);
    }
}
