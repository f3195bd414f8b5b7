/*
 * Packages encoded frames into MPEG-TS segments held in memory and publishes a sliding HLS
 * playlist over them. writePesPackets appends PAT and PMT at the start of each segment, then the
 * frame's PES packets, to currentBuffer. rollSegment moves that buffer into the segments map under
 * the current name, starts the next name and rebuilds the playlist. readSegment serves bytes of
 * either a closed segment or the one still being written. extractParameterSets stores the SPS and
 * PPS that buildAccessUnit later prepends on keyframes. Continuity counters carry across rolls,
 * while the PAT/PMT flag is cleared at each roll.
 */
package app.hls;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.concurrent.ConcurrentHashMap;

public final class HlsSegmenter {

    /**
     * Up to 32 closed segments stay readable, although the playlist lists only the eight newest,
     * so a segment that has just left the playlist can still be read.
     */
    private static final int MAX_SEGMENTS           = 32;
    private static final String INITIAL_SEGMENT_NAME = "live0.ts";

    /**
     * Bytes of each closed segment by name; the segment being written is held in currentBuffer
     * instead.
     */
    public final ConcurrentHashMap<String, byte[]> segments = new ConcurrentHashMap<>();
    /**
     * Volatile, so a thread reading it without the lock sees the latest string; it is empty after
     * reset until a roll builds a playlist.
     */
    public volatile String playlist = "";

    public final w6.f_2 segmentNames = new w6.f_2();
    /**
     * Durations in microseconds, taken from the difference between consecutive roll timestamps.
     */
    public final HashMap<String, Long> segmentDurations = new HashMap<>();
    public final LinkedHashMap<String, List<String>> segmentGroups = new LinkedHashMap<>();

    public volatile int segmentCount = 0;
    public String currentName = INITIAL_SEGMENT_NAME;
    public ByteArrayOutputStream currentBuffer = new ByteArrayOutputStream(256 * 1024);
    public long lastTimestamp = -1;
    /**
     * Cleared on every roll, so each segment starts with its own PAT and PMT.
     */
    public boolean headersWritten = false;
    /**
     * Per-PID 4-bit continuity counters; they survive rolls and are cleared only by reset.
     */
    public final HashMap<Integer, Integer> continuityCounters = new HashMap<>();

    public byte[] sps;
    public byte[] pps;
    public byte[] extraData;

    /**
     * Naming restarts at live0.ts. sps, pps and extraData are kept, so parameter sets captured
     * before the reset still go into later keyframes.
     */
    public synchronized void reset() {
        segments.clear();
        segmentNames.clear();
        segmentDurations.clear();
        currentBuffer    = new ByteArrayOutputStream(256 * 1024);
        lastTimestamp     = -1;
        headersWritten   = false;
        continuityCounters.clear();
        segmentCount     = 0;
        playlist         = "";
        segmentGroups.clear();
        currentName      = INITIAL_SEGMENT_NAME;
    }

    /**
     * Returns the stored value and keeps the next one modulo 16. The first call for a PID returns
     * 0, and the call after 15 returns 15 and stores 0.
     */
    public int nextContinuity(int pid) {
        int cc = continuityCounters.getOrDefault(pid, 0);
        continuityCounters.put(pid, (cc + 1) & 0xF);
        return cc;
    }

    /**
     * Roll the current buffer into a completed segment and rebuild the playlist. Runs under the
     * segmenter's lock, so a reader never sees the old current name with the new buffer.
     */
    public synchronized void rollSegment(long ts) {
        // Timestamps are in microseconds, since the playlist divides durations by 1e6. Durations
        // below 1 become 1. After reset lastTimestamp is -1, so the first segment's duration is ts
        // + 1.
        long durUs = ts - lastTimestamp;
        if (durUs < 1) durUs = 1;

        String completedName = currentName;
        segments.put(completedName, currentBuffer.toByteArray());
        segmentDurations.put(completedName, durUs);
        segmentNames.addLast(completedName);
        segmentCount++;

        // Evicts from the front, which holds the oldest names, and drops each evicted segment's
        // bytes, duration and group so the maps stay in step with segmentNames.
        while (segmentNames.o > MAX_SEGMENTS) {
            String old = (String) segmentNames.removeFirst();
            segments.remove(old);
            segmentDurations.remove(old);
            segmentGroups.remove(old);
        }

        // Reset buffer, continue from ts
        currentBuffer = new ByteArrayOutputStream(256 * 1024);
        headersWritten = false;
        lastTimestamp = ts;
        // Names follow segmentCount. The first roll closes live0.ts and makes live1.ts current, so
        // each name's number is its index since the last reset.
        currentName = String.format(Locale.US, "live%d.ts", segmentCount);

        // The playlist lists at most the eight newest segments
        List<String> latest = (List<String>) w6.h_2.o0(segmentNames);
        if (latest.size() > 8) {
            latest = new ArrayList<>(latest.subList(latest.size() - 8, latest.size()));
        }
        List<String> group = segmentGroups.get(currentName);
        boolean hasDifference = !latest.isEmpty()
            || (group != null && !group.isEmpty());

        if (hasDifference) {
            // The media sequence is the number of the first listed segment. After 10 rolls the
            // list holds live2.ts to live9.ts, and seq is 10 - 8 = 2.
            int seq = segmentCount - latest.size();
            Long targetDurUs = null;
            for (String name : latest) {
                // A segment with no stored duration counts as 300000 µs.
                long dur = segmentDurations.getOrDefault(name, 300000L);
                if (targetDurUs == null || targetDurUs < dur) targetDurUs = dur;
            }
            // The largest listed duration is rounded to whole seconds and raised to at least 1. A
            // longest duration of 2,600,000 µs gives 3, and 300,000 µs rounds to 0 and becomes 1.
            long targetDurS = Math.round((targetDurUs != null ? targetDurUs : 300000L) / 1e6);
            if (targetDurS < 1) targetDurS = 1;

            StringBuilder sb = new StringBuilder();
            sb.append("#EXTM3U\n");
            sb.append("#EXT-X-VERSION:3\n");
            sb.append("#EXT-X-TARGETDURATION:").append(targetDurS).append("\n");
            sb.append("#EXT-X-MEDIA-SEQUENCE:").append(seq).append("\n");
            sb.append("#EXT-X-INDEPENDENT-SEGMENTS\n");

            for (String name : latest) {
                long dur = segmentDurations.getOrDefault(name, 300000L);
                // Each duration is written in seconds with three decimals, so 2,500,000 µs is
                // written as 2.500.
                sb.append("#EXTINF:").append(String.format(Locale.US, "%.3f", dur / 1e6))
                  .append(",\n")
                  .append(name)
                  .append('\n');
            }

            // No end tag is written, so the list stays a live sliding playlist that is replaced
            // whole on each roll.
            playlist = sb.toString();
        }
    }

    /**
     * MPEG-2 CRC-32 (polynomial 0x04C11DB7, not reflected, no final XOR) over a byte slice.
     * Appended to PAT and PMT sections before TS packetization.
     */
    public static long crc32(byte[] payload) {
        // The register is a long masked back to 32 bits after every shift, so the result is
        // unsigned. It starts from all ones, and each byte is fed in from its most significant
        // bit.
        long crc = 0xFFFFFFFFL;
        for (byte bVal : payload) {
            crc ^= ((long) (bVal & 0xFF)) << 24;
            for (int i = 0; i < 8; i++) {
                long top = crc & 0x80000000L;
                crc = (crc << 1) & 0xFFFFFFFFL;
                if (top != 0L) {
                    crc ^= 0x04C11DB7L;
                }
            }
        }
        return crc & 0xFFFFFFFFL;
    }

    /**
     * Serialize a 32-bit value to a big-endian 4-byte array.
     */
    public static byte[] toBytes32(long value) {
        // The most significant byte comes first: 0x12345678 gives 12 34 56 78.
        return new byte[]{
            (byte) ((value >> 24) & 0xFF),
            (byte) ((value >> 16) & 0xFF),
            (byte) ((value >> 8) & 0xFF),
            (byte) (value & 0xFF)
        };
    }

    /**
     * Write a 5-byte PES timestamp field: the 33-bit 90 kHz value of a microsecond
     * timestamp, with the given 4-bit prefix and marker bits.
     */
    public static void writeTimestamp(ByteArrayOutputStream out, long timestamp, int prefix) {
        // Converts microseconds to 90 kHz ticks and wraps the result to 33 bits, so 1,000,000 µs
        // gives 90,000. The bits are split into groups of 3, 15 and 15, each followed by a marker
        // bit of 1, with the prefix in the top four bits of the first byte.
        long val = (timestamp * 90L) / 1000L;
        val = val & 0x1FFFFFFFFL;
        byte b0 = (byte) ((prefix << 4) | (((val >> 30) & 7) << 1) | 1);
        byte b1 = (byte) ((val >> 22) & 0xFF);
        byte b2 = (byte) ((((val >> 15) & 0x7F) << 1) | 1);
        byte b3 = (byte) ((val >> 7) & 0xFF);
        byte b4 = (byte) (((val & 0x7F) << 1) | 1);
        out.write(b0);
        out.write(b1);
        out.write(b2);
        out.write(b3);
        out.write(b4);
    }

    /**
     * Split Annex B data at its start codes and keep the last SPS (type 7) and PPS (type 8) NAL units.
     */
    public void extractParameterSets(byte[] data) {
        ArrayList<byte[]> nalUnits = new ArrayList<>();
        int nalStart = -1;
        int pos = 0;
        // The scan stops before the last three bytes, so a start code there is not recognised and
        // those bytes stay in the last unit. Bytes before the first start code are skipped.
        while (pos < data.length - 3) {
            boolean shortCode = data[pos] == 0 && data[pos + 1] == 0 && data[pos + 2] == 1;
            // The four-byte form is tested at the same position as the three-byte one, so 00 00 00
            // 01 is consumed whole and does not leave a zero byte on the previous unit.
            boolean longCode = data[pos] == 0 && data[pos + 1] == 0 && data[pos + 2] == 0
                && pos + 3 < data.length && data[pos + 3] == 1;
            if (!shortCode && !longCode) {
                pos++;
                continue;
            }
            if (nalStart >= 0) {
                nalUnits.add(Arrays.copyOfRange(data, nalStart, pos));
            }
            pos += longCode ? 4 : 3;
            nalStart = pos;
        }
        // The last unit runs to the end of the data. Input with no start code yields no units and
        // leaves sps and pps unchanged.
        if (nalStart >= 0 && nalStart < data.length) {
            nalUnits.add(Arrays.copyOfRange(data, nalStart, data.length));
        }
        for (byte[] nal : nalUnits) {
            if (nal.length == 0) continue;
            // The NAL type is the low five bits of the first byte; a later SPS or PPS replaces an
            // earlier one.
            int type = nal[0] & 0x1F;
            if (type == 7) {
                sps = nal;
            } else if (type == 8) {
                pps = nal;
            }
        }
    }

    /**
     * Wrap a PSI section into one 188-byte MPEG-TS packet (with a zero pointer field)
     * and advance the continuity counter of the PID.
     */
    public byte[] buildTsPacket(int pid, byte[] payload) {
        // Bytes after the section stay 0xFF as stuffing.
        byte[] packet = new byte[188];
        for (int i = 0; i < 188; i++) {
            packet[i] = (byte) 0xFF;
        }
        packet[0] = (byte) 0x47;
        // Only the PID's high five bits go into byte 1, and byte 2 is fixed at 0; this encodes
        // both PIDs passed here, 0x000 and 0x1000.
        packet[1] = (byte) (0x40 | ((pid >> 8) & 0x1F));
        packet[2] = (byte) 0;
        int cc = nextContinuity(pid);
        // The packet carries payload only, with its continuity counter. The section starts after
        // the zero pointer at byte 4 and must fit the remaining 183 bytes, or arraycopy throws.
        packet[3] = (byte) (0x10 | (cc & 0xF));
        packet[4] = (byte) 0x00;
        System.arraycopy(payload, 0, packet, 5, payload.length);
        return packet;
    }

    /**
     * Return up to {@code len} bytes of the named segment starting at {@code offset}.
     * The segment being written is read from the current buffer.
     * Returns null for an unknown segment and an empty array past its end.
     */
    public synchronized byte[] readSegment(int offset, String name, int len) {
        // Because this runs under the lock, the current-name check and the copy see the same
        // segment even while a roll is pending. The current segment is copied whole on every read.
        byte[] data = name.equals(currentName)
            ? currentBuffer.toByteArray()
            : segments.get(name);
        if (data == null) return null;
        if (offset >= data.length) return new byte[0];
        // The end is capped at the segment length: offset 0 with len 188 on a 100-byte segment
        // returns all 100 bytes.
        int end = Math.min(offset + len, data.length);
        return Arrays.copyOfRange(data, offset, end);
    }

    /**
     * Prepend an AUD (and the stored SPS/PPS when the flag is set) to an H264 access unit payload.
     */
    public byte[] buildAccessUnit(byte[] payload, boolean isKeyframe) throws IOException {
        ByteArrayOutputStream au = new ByteArrayOutputStream(payload.length + 64);
        // The start code and access unit delimiter are written before any parameter sets, so the
        // delimiter is always the first NAL unit in the result.
        au.write(new byte[]{0, 0, 0, 1});
        au.write(new byte[]{9, (byte) 0xF0});

        // Parameter sets are added only when isKeyframe is true and extractParameterSets has
        // captured them.
        if (isKeyframe) {
            if (sps != null) {
                au.write(new byte[]{0, 0, 0, 1});
                au.write(sps);
            }
            if (pps != null) {
                au.write(new byte[]{0, 0, 0, 1});
                au.write(pps);
            }
        }

        // The payload is appended unchanged, with no start code added in front of it.
        au.write(payload);
        return au.toByteArray();
    }

    /**
     * Write PAT/PMT once per segment, then build the PES header for one frame and
     * packetize it into TS packets on the given PID.
     * Mutates currentBuffer and the continuity counters.
     */
    public void writePesPackets(int pid, int streamId, byte[] payload,
                                    long pts, long dts, boolean isKeyframe) throws IOException {
        // A negative dts means there is none, and the header then carries only a PTS.
        boolean hasDts = dts >= 0;
        if (!headersWritten) {
            // PAT: program 1 mapped to PMT PID 0x1000
            ByteArrayOutputStream pat = new ByteArrayOutputStream();
            // Table id 0 for the PAT is written into the same buffer as the section, so the CRC
            // covers it.
            pat.write(0x00);
            byte[] patData = new byte[]{0, 1, (byte) 0xC1, 0, 0, 0, 1, (byte) 0xF0, 0};
            byte[] sec = new byte[11];
            sec[0] = (byte) 0xB0;
            // Section length 13 counts the 9 bytes that follow plus the 4-byte CRC; the section is
            // 12 bytes, or 16 with the CRC.
            sec[1] = 13;
            System.arraycopy(patData, 0, sec, 2, 9);
            pat.write(sec);
            byte[] secData = pat.toByteArray();
            long crc = crc32(secData);
            byte[] patCrc = toBytes32(crc);
            currentBuffer.write(buildTsPacket(0x000, w6.g_2.o0(secData, patCrc)));

            ByteArrayOutputStream pmt = new ByteArrayOutputStream();
            pmt.write(0x02);
            ByteArrayOutputStream pmtBody = new ByteArrayOutputStream();
            pmtBody.write(27);
            pmtBody.write(new byte[]{(byte) 0xE1, 0});
            pmtBody.write(new byte[]{(byte) 0xF0, 0});
            pmtBody.write(15);
            pmtBody.write(new byte[]{(byte) 0xE1, 1, (byte) 0xF0, 0});
            byte[] body = pmtBody.toByteArray();
            byte[] pmtSec = new ByteArrayOutputStream() {{
                write(0x00);
                write(1);
                write(0xC1);
                write(0);
                write(0);
                write((byte) 0xE1);
                write(0);
                write((byte) 0xF0);
                write(0);
                write(body);
            }}.toByteArray();
            // The section length counts the 19 bytes of pmtSec (9 header bytes plus the 10-byte
            // body) and the CRC, giving 23; any high bits are merged into the 0xB0 byte.
            int pmtLen = pmtSec.length + 4;
            byte[] pmtHeader = new byte[]{
                (byte) (0xB0 | ((pmtLen >> 8) & 0x0F)),
                (byte) (pmtLen & 0xFF)
            };
            byte[] pmtData = w6.g_2.o0(pmtHeader, pmtSec);
            pmt.write(pmtData);
            byte[] pmtBytes = pmt.toByteArray();
            // The CRC covers the table id through the last body byte, 22 bytes here, which gives a
            // 26-byte section.
            long pmtCrc = crc32(pmtBytes);
            byte[] crcBytes = toBytes32(pmtCrc);
            byte[] pmtPkt = w6.g_2.o0(pmtBytes, crcBytes);
            currentBuffer.write(buildTsPacket(0x1000, pmtPkt));
            headersWritten = true;
        }

        ByteArrayOutputStream pesHeader = new ByteArrayOutputStream(payload.length + 32);
        // Flags 0xC0 mark PTS and DTS present and 0x80 marks PTS only; the header data length of
        // 10 or 5 matches the timestamp bytes.
        int pesFlags = hasDts ? 0xC0 : 0x80;
        int pesHeaderLen = hasDts ? 10 : 5;
        pesHeader.write(new byte[]{0, 0, 1});
        pesHeader.write(streamId);
        // Counts the three bytes after the length field, the timestamps and the payload, so a
        // 100-byte payload with only a PTS gives 3 + 100 + 5 = 108. For stream id 0xE0 the length
        // is 0, which leaves it unbounded.
        int pesPacketLen = 3 + payload.length + pesHeaderLen;
        if (streamId == 0xE0) pesPacketLen = 0;
        pesHeader.write((pesPacketLen >> 8) & 0xFF);
        pesHeader.write(pesPacketLen & 0xFF);
        pesHeader.write(0x80);
        pesHeader.write(pesFlags);
        pesHeader.write(pesHeaderLen);

        // Prefix 3 marks a PTS followed by a DTS, prefix 2 a PTS alone, and prefix 1 the DTS.
        writeTimestamp(pesHeader, pts, hasDts ? 0x03 : 0x02);
        if (hasDts) writeTimestamp(pesHeader, dts, 0x01);

        pesHeader.write(payload);

        byte[] pesData = pesHeader.toByteArray();
        int pesOffset = 0;
        boolean firstTsPkt = true;
        while (pesOffset < pesData.length) {
            byte[] pkt = new byte[188];
            pkt[0] = (byte) 0x47;
            // Payload-unit-start is set on the first packet only. Byte 1 holds only the high bits
            // 0x01, so the encoded PID is 0x100 plus the low byte of pid.
            pkt[1] = (byte) (firstTsPkt ? 0x41 : 0x01);
            pkt[2] = (byte) (pid & 0xFF);
            int cc = nextContinuity(pid);
            int remaining = pesData.length - pesOffset;
            // A PCR is carried only in the first packet of a keyframe on PID 0x100.
            boolean withPcr = firstTsPkt && pid == 0x100 && isKeyframe;

            // An adaptation field is used when the rest of the PES is less than a full 184-byte
            // payload, or to hold a PCR. Its length padLen = 183 - toWrite makes header and
            // payload end exactly at byte 188. With 100 bytes left, padLen is 83, flags sit at 5,
            // stuffing runs from 6 to 87 and the payload from 88 to 187.
            if (remaining < 184 || withPcr) {
                // With a PCR at most 176 payload bytes fit, which leaves a padLen of at least 7
                // for the flags byte and the six PCR bytes.
                int hdrMin = withPcr ? 12 : 5;
                int bodySpace = 188 - hdrMin;
                int toWrite = Math.min(remaining, bodySpace);
                pkt[3] = (byte) (0x30 | (cc & 0xF));
                int padLen = 183 - toWrite;
                pkt[4] = (byte) padLen;
                // When exactly 183 bytes remain, padLen is 0 and the adaptation field is only its
                // length byte, with no flags.
                if (padLen > 0) {
                    // 0x50 sets the random-access and PCR flags.
                    pkt[5] = (byte) (withPcr ? 0x50 : 0x00);
                    int pos = 6;
                    if (withPcr) {
                        // The PCR base is the PTS in 90 kHz ticks, cut to 33 bits and written high
                        // bit first, followed by six reserved one bits and a zero 9-bit extension.
                        long pcrBase = (90L * pts / 1000L) & 0x1FFFFFFFFL;
                        pkt[pos++] = (byte) ((pcrBase >> 25) & 0xFF);
                        pkt[pos++] = (byte) ((pcrBase >> 17) & 0xFF);
                        pkt[pos++] = (byte) ((pcrBase >> 9) & 0xFF);
                        pkt[pos++] = (byte) ((pcrBase >> 1) & 0xFF);
                        pkt[pos++] = (byte) ((((pcrBase & 1) << 7) | 0x7E));
                        pkt[pos++] = (byte) 0x00;
                    }
                    while (pos < 188 - toWrite) pkt[pos++] = (byte) 0xFF;
                }
                System.arraycopy(pesData, pesOffset, pkt, 188 - toWrite, toWrite);
                pesOffset += toWrite;
            } else {
                // Full packets carry 184 payload bytes and no adaptation field.
                pkt[3] = (byte) (0x10 | (cc & 0xF));
                System.arraycopy(pesData, pesOffset, pkt, 4, 184);
                pesOffset += 184;
            }

            currentBuffer.write(pkt);
            firstTsPkt = false;
        }
    }
}
