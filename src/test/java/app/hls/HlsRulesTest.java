/*
 * Tests HlsSegmenter and HlsServer together over a real loopback socket. The HTTP checks cover the
 * token in the path, the playlist, byte ranges, both not-found texts, and rolls that wait on the
 * segmenter's monitor. Other checks take the transport-stream packets apart to verify CRCs,
 * headers, PES payloads and continuity counters across a roll. The last test rolls segments by
 * hand to check the playlist window, the rounded target duration and eviction of old segments.
 */
package app.hls;

import static org.junit.Assert.*;

import java.io.ByteArrayOutputStream;
import java.net.Socket;
import java.util.Arrays;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class HlsRulesTest {
    /** One request to 127.0.0.1; the whole response, one char per byte. */
    public static String get(int port, String path, String range) throws Exception {
        // readAllBytes returns only at end of stream, so the response ends when the server closes
        // the connection; the five-second timeout keeps a hung server from stalling the test.
        try (Socket s = new Socket("127.0.0.1", port)) {
            s.setSoTimeout(5000);
            s.getOutputStream().write(("GET " + path + " HTTP/1.1\r\n" + (range == null ? "" : "Range: " + range + "\r\n") + "\r\n").getBytes("ISO-8859-1"));
            // ISO-8859-1 maps each byte to one char, so segment bytes survive the round trip
            // through a String.
            return new String(s.getInputStream().readAllBytes(), "ISO-8859-1");
        }
    }

    public static byte[] body(String response) throws Exception {
        // The +4 skips the blank CRLF CRLF line that ends the headers.
        return response.substring(response.indexOf("\r\n\r\n") + 4).getBytes("ISO-8859-1");
    }

    /** The payload bytes of pid's packets, checking sync bytes and continuity counters. */
    public static byte[] pesPayload(byte[] ts, int pid) {
        assertEquals(0, ts.length % 188);
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        for (int p = 0, cc = -1; p < ts.length; p += 188) {
            assertEquals(0x47, ts[p]);
            // The PID is 13 bits: the low 5 bits of byte 1, then all of byte 2.
            if (((ts[p + 1] & 0x1F) << 8 | ts[p + 2] & 0xFF) != pid) continue;
            // Each packet of one PID raises the 4-bit counter by one, wrapping 15 to 0.
            if (cc >= 0) assertEquals((cc + 1) & 15, ts[p + 3] & 15);
            cc = ts[p + 3] & 15;
            // Flag 0x20 marks an adaptation field: its length byte plus that many bytes come
            // before the payload, so a length of 7 starts the payload at p + 12.
            int start = p + 4 + ((ts[p + 3] & 0x20) != 0 ? 1 + (ts[p + 4] & 0xFF) : 0);
            out.write(ts, start, p + 188 - start);
        }
        return out.toByteArray();
    }

    @Test
    public void httpTokenPlaylistRangesAnd404s() throws Exception {
        HlsSegmenter seg = new HlsSegmenter();
        HlsServer server = new HlsServer(seg);
        server.start();
        try {
            // PID 0x101 with stream id 0xC0 carries audio; -1 gives no DTS. The roll then closes
            // live0.ts.
            seg.writePesPackets(0x101, 0xC0, new byte[500], 0, -1, false);
            seg.rollSegment(2_000_000);
            seg.writePesPackets(0x101, 0xC0, new byte[10], 2_000_000, -1, false);
            byte[] live0 = seg.segments.get("live0.ts");
            int port = server.port, n = live0.length;
            String t = "/" + server.token;
            // A path without the server's token gets 404.
            assertTrue(get(port, "/nope/live.m3u8", null).startsWith("HTTP/1.1 404 Not Found"));
            // The token path serves the playlist as the body, even with a query string attached.
            assertTrue(get(port, t + "?x=1", null).endsWith("\r\n\r\n" + seg.playlist));
            String r = get(port, t + "/live0.ts", "bytes=10-19");
            // For bytes=10-19 the length is 10 and the total after the slash is the segment size
            // n.
            assertTrue(r, r.startsWith("HTTP/1.1 206 Partial Content\r\nContent-Type: video/mp2t\r\nContent-Length: 10\r\nContent-Range: bytes 10-19/" + n + "\r\n"));
            assertArrayEquals(Arrays.copyOfRange(live0, 10, 20), body(r));
            // An open range from 100 runs to the last byte: n - 100 bytes, ending at n - 1.
            assertTrue(get(port, t + "/live0.ts", "bytes=100-").contains("Length: " + (n - 100) + "\r\nContent-Range: bytes 100-" + (n - 1) + "/" + n + "\r\n"));
            // A unit other than bytes is ignored, and the whole segment is returned.
            assertArrayEquals(live0, body(get(port, t + "/live0.ts", "items=1-2")));
            // The segment being written: readable by range only, its length unknown.
            assertTrue(get(port, t + "/live1.ts", "bytes=0-3").contains("Content-Range: bytes 0-3/*\r\n"));
            assertTrue(get(port, t + "/live1.ts", null).endsWith("no segment"));
            assertTrue(get(port, t + "/live0.mp4", null).endsWith("not found"));
            // A roll waits while a reader holds the segmenter's lock.
            Thread roll = new Thread(() -> seg.rollSegment(4_000_000));
            // Holding seg's monitor blocks rollSegment, so after 300 ms the current name is still
            // live1.ts.
            synchronized (seg) {
                roll.start();
                roll.join(300);
                assertEquals("live1.ts", seg.currentName);
            }
            roll.join();
            assertEquals("live2.ts", seg.currentName);
        } finally {
            // Runs even when an assertion fails, so the server never outlives the test.
            server.running = false;
            server.serverSocket.close();
        }
    }

    @Test
    public void tsPacketsCrcAndContinuity() throws Exception {
        // 0x0376E6E7 is the standard CRC-32/MPEG-2 check value for "123456789".
        assertEquals(0x0376E6E7L, HlsSegmenter.crc32("123456789".getBytes("UTF-8")));
        HlsSegmenter seg = new HlsSegmenter();
        seg.writePesPackets(0x100, 0xE0, new byte[400], 1_000_000, 1_000_000, true);
        for (int i = 0; i < 20; i++) seg.writePesPackets(0x101, 0xC0, new byte[300], i * 23_000L, -1, false);
        seg.rollSegment(2_000_000);
        seg.writePesPackets(0x101, 0xC0, new byte[300], 0, -1, false);
        byte[] a = seg.segments.get("live0.ts"), b = seg.currentBuffer.toByteArray();
        // PAT and PMT sections end in their CRC: the CRC over section and CRC is 0.
        assertEquals(0, HlsSegmenter.crc32(Arrays.copyOfRange(a, 5, 5 + 3 + 13)));
        assertEquals(0, HlsSegmenter.crc32(Arrays.copyOfRange(a, 188 + 5, 188 + 5 + 3 + 23)));
        // Video keyframe: PCR flag, PCR base 90000 >> 1, unbounded PES length, PTS and DTS.
        assertArrayEquals(new byte[]{0x50, 0, 0, (byte) 0xAF, (byte) 0xC8}, Arrays.copyOfRange(a, 381, 386));
        byte[] video = pesPayload(a, 0x100);
        // PES start code and stream id 0xE0, length 0, then flags 0x80 and 0xC0 (PTS and DTS
        // present) and a 10-byte header.
        assertArrayEquals(new byte[]{0, 0, 1, (byte) 0xE0, 0, 0, (byte) 0x80, (byte) 0xC0, 10, 0x31}, Arrays.copyOf(video, 10));
        byte[] audio = pesPayload(a, 0x101);
        // Each 300-byte frame gains 14 bytes: 6 for start code, stream id and length, 3 for flags
        // and header length, and 5 for PTS.
        assertEquals(20 * 314, audio.length);
        assertEquals(3 + 5 + 300, audio[5] & 0xFF | (audio[4] & 0xFF) << 8);
        // Keyframes carry AUD, SPS and PPS (the last ones found at 3- or 4-byte start codes).
        seg.extractParameterSets(new byte[]{0, 0, 0, 1, 0x67, 1, 2, 0, 0, 1, 0x68, 3, 0, 0, 0, 1, 0x65});
        // The 3-byte start code before PPS becomes a 4-byte one, and an access unit delimiter (9,
        // 0xF0) comes first.
        assertArrayEquals(new byte[]{0, 0, 0, 1, 9, (byte) 0xF0, 0, 0, 0, 1, 0x67, 1, 2, 0, 0, 0, 1, 0x68, 3, 9},
                seg.buildAccessUnit(new byte[]{9}, true));
        // Counters run on across the roll: PAT's second packet has 1, audio 2 packets a frame.
        assertEquals(1, b[3] & 15);
        // Twenty audio frames of two packets each leave the counter at 40, so the next audio
        // packet carries 40 & 15 = 8.
        assertEquals(40 & 15, b[2 * 188 + 3] & 15);
    }

    @Test
    public void playlistWindowTargetDurationAndEviction() {
        HlsSegmenter seg = new HlsSegmenter();
        // Starting from 0, the first segment lasts 2.6 s, which rounds to a target duration of 3.
        seg.lastTimestamp = 0;
        seg.rollSegment(2_600_000);
        assertEquals("#EXTM3U\n#EXT-X-VERSION:3\n#EXT-X-TARGETDURATION:3\n#EXT-X-MEDIA-SEQUENCE:0\n"
                + "#EXT-X-INDEPENDENT-SEGMENTS\n#EXTINF:2.600,\nlive0.ts\n", seg.playlist);
        // Nine 1.4 s segments follow; rounding 1.4 gives 1, and the window keeps eight entries,
        // live2 to live9.
        for (int i = 1; i < 10; i++) seg.rollSegment(2_600_000L + i * 1_400_000L);
        assertTrue(seg.playlist, seg.playlist.contains("TARGETDURATION:1\n#EXT-X-MEDIA-SEQUENCE:2\n"));
        assertTrue(seg.playlist.endsWith("#EXTINF:1.400,\nlive9.ts\n"));
        assertEquals(9, seg.playlist.split("EXTINF").length);
        // Stored segments outlast the playlist window: after 23 more rolls live0.ts is gone but
        // live1.ts is still kept.
        for (int i = 11; i <= 33; i++) seg.rollSegment(20_000_000L + i);
        assertNull(seg.segments.get("live0.ts"));
        assertNotNull(seg.segments.get("live1.ts"));
    }
}
