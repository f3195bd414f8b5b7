/*
 * Serves live HLS playlist and segment data over plain HTTP from a socket on a port the system
 * picks, with a random token in every URL path. start must run before lanUrl gives a usable
 * address: it creates the token and port, opens the socket and hands it to a daemon thread running
 * PlaybackTask. The static helpers read request lines byte by byte, turn a Range header into a
 * start and a length, and write full or 206 responses. The size in a 206 response comes from the
 * shared HlsSegmenter. Every response header asks the client to close the connection.
 */
package app.hls;

import android.util.Log;

import app.player.PlaybackTask;
import o7.a_2;
import o7.e_2;
import o7.l;
import o7.m_2;
import v6.b_2;

import java.io.BufferedInputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.net.Inet4Address;
import java.net.InetAddress;
import java.net.NetworkInterface;
import java.net.ServerSocket;
import java.util.Enumeration;
import java.util.UUID;

public final class HlsServer {
    /**
     * Segment store shared with the serving side; writePartialResponse locks on it while it reads
     * the current segment name and the stored segment bytes.
     */
    public final HlsSegmenter store;
    /**
     * Empty until start runs; it is volatile, so the value written in start is visible to other
     * threads without a lock.
     */
    public volatile String token = "";
    public ServerSocket serverSocket;
    public volatile boolean running;
    /**
     * Zero until start runs, then the port the system chose for the socket.
     */
    public int port;

    public HlsServer(HlsSegmenter store) {
        this.store = store;
    }

    public final void start() throws IOException {
        String uuid = UUID.randomUUID().toString();
        uuid.getClass();
        this.token = m_2.h0(uuid, "-", "");
        // Port 0 asks the system for any free port, which the next lines read back so lanUrl can
        // include it.
        ServerSocket serverSocket = new ServerSocket(0);
        this.serverSocket = serverSocket;
        this.port = serverSocket.getLocalPort();
        this.running = true;
        // The thread is a daemon, so it does not keep the process alive on its own; the log line
        // after it may print a null URL.
        Thread thread = new Thread(new PlaybackTask(this, 25, serverSocket));
        thread.setDaemon(true);
        thread.setName("nano-hls");
        thread.start();
        Log.i("NABO", "NanoHls serving on :" + this.port + " -> " + lanUrl());
    }

    /**
     * Returns null when no interface qualifies or when anything in the scan throws, such as a null
     * interface list failing the getClass check, because every Throwable is swallowed.
     */
    public final String lanUrl() {
        String lanAddress = null;
        try {
            Enumeration<NetworkInterface> networkInterfaces = NetworkInterface.getNetworkInterfaces();
            networkInterfaces.getClass();
            // First non-loopback IPv4 address in a private range
            search:
            while (networkInterfaces.hasMoreElements()) {
                NetworkInterface networkInterface = networkInterfaces.nextElement();
                if (networkInterface.isUp() && !networkInterface.isLoopback()) {
                    Enumeration<InetAddress> inetAddresses = networkInterface.getInetAddresses();
                    inetAddresses.getClass();
                    while (inetAddresses.hasMoreElements()) {
                        InetAddress address = inetAddresses.nextElement();
                        if (address instanceof Inet4Address) {
                            Inet4Address inet4Address = (Inet4Address) address;
                            if (!inet4Address.isLoopbackAddress()) {
                                String hostAddress = inet4Address.getHostAddress();
                                // Only addresses that m_2.i0 accepts for 192., 10. or 172. are
                                // used, and the first match ends both loops through the labelled
                                // break.
                                if (hostAddress != null && (m_2.i0(hostAddress, "192.", false) || m_2.i0(hostAddress, "10.", false) || m_2.i0(hostAddress, "172.", false))) {
                                    lanAddress = hostAddress;
                                    break search;
                                }
                            }
                        }
                    }
                }
            }
        } catch (Throwable ignored) {
        }
        if (lanAddress != null) {
            return "http://" + lanAddress + ":" + this.port + "/" + this.token + "/live.m3u8";
        }
        return null;
    }

    /**
     * Writes a 206 header whose range starts at offset and covers body.length bytes, then writes
     * body; the stream is flushed but not closed.
     */
    public final void writePartialResponse(int offset, OutputStream outputStream, String name, byte[] body) {
        try {
            int totalLength;
            HlsSegmenter segmenter = this.store;
            synchronized (segmenter) {
                // The segment whose name equals currentName reports its total as -1 (unknown), and
                // so does a name missing from the map; otherwise the total is the length of the
                // stored array.
                if (name.equals(segmenter.currentName)) {
                    totalLength = -1;
                } else {
                    byte[] segmentBytes = segmenter.segments.get(name);
                    totalLength = segmentBytes != null ? segmentBytes.length : -1;
                }
            }
            String totalText = totalLength >= 0 ? String.valueOf(totalLength) : "*";
            // The Content-Range end is inclusive: offset 100 with a 50-byte body gives bytes
            // 100-149, followed by /total, with * as the total when it is unknown.
            int lastByte = (body.length + offset) - 1;
            byte[] bytes = ("HTTP/1.1 206 Partial Content\r\nContent-Type: video/mp2t\r\nContent-Length: " + body.length + "\r\nContent-Range: bytes " + offset + "-" + lastByte + "/" + totalText + "\r\nAccess-Control-Allow-Origin: *\r\nCache-Control: no-cache\r\nConnection: close\r\n\r\n").getBytes(a_2.a);
            bytes.getClass();
            outputStream.write(bytes);
            outputStream.write(body);
            outputStream.flush();
        } catch (Throwable th) {
            throw sneakyThrow(th);
        }
    }

    /**
     * Any status other than 200 gets the reason phrase Not Found; the header text is encoded with
     * a_2.a and the body is written after it.
     */
    public static void writeResponse(int status, OutputStream outputStream, String contentType, byte[] body) {
        try {
            String reason;
            if (status == 200) {
                reason = "OK";
            } else {
                reason = "Not Found";
            }
            byte[] bytes = ("HTTP/1.1 " + status + " " + reason + "\r\nContent-Type: " + contentType + "\r\nContent-Length: " + body.length + "\r\nAccess-Control-Allow-Origin: *\r\nCache-Control: no-cache\r\nConnection: close\r\n\r\n").getBytes(a_2.a);
            bytes.getClass();
            outputStream.write(bytes);
            outputStream.write(body);
            outputStream.flush();
        } catch (Throwable th) {
            throw sneakyThrow(th);
        }
    }

    /**
     * Returns null only at end of stream when nothing has been read; text read before end of
     * stream is returned as it is. Each byte becomes one char directly, so multi-byte UTF-8 is not
     * decoded.
     */
    public static String readLine(BufferedInputStream bufferedInputStream) {
        try {
            StringBuilder sb = new StringBuilder();
            while (true) {
                int read = bufferedInputStream.read();
                if (read == -1) {
                    if (sb.length() == 0) {
                        return null;
                    }
                    return sb.toString();
                }
                // Byte 10 is the newline; it is consumed and not kept, and the collected text goes
                // through e_2.w0 with '\r' before it is returned.
                if (read == 10) {
                    return e_2.w0(sb.toString(), '\r');
                }
                sb.append((char) read);
                // A line longer than 4096 chars is returned as it stands, and the unread rest
                // stays in the stream for the next call.
                if (sb.length() > 4096) {
                    return sb.toString();
                }
            }
        } catch (Throwable th) {
            throw sneakyThrow(th);
        }
    }

    // Parses "bytes=start-end" into (start, length); (-1, 0) when absent or invalid
    public static b_2 parseRange(String header) {
        if (header == null || !m_2.i0(header, "bytes=", false)) {
            return new b_2(-1, 0);
        }
        // Always true after the check above, so the six characters of bytes= are dropped.
        if (m_2.i0(header, "bytes=", false)) {
            header = header.substring(6);
        }
        String firstRange = e_2.t0(header, ',');
        Integer start = l.f0(e_2.v0(e_2.t0(firstRange, '-')).toString());
        if (start == null) {
            return new b_2(-1, 0);
        }
        int startValue = start.intValue();
        Integer end = l.f0(e_2.v0(e_2.r0(firstRange, '-')).toString());
        // The length is end - start + 1 because both ends are inclusive: start 100 and end 199
        // give length 100. When there is no end value, the length is 1073741824.
        return new b_2(start, Integer.valueOf(end != null ? (end.intValue() - startValue) + 1 : 1073741824));
    }

    // Rethrows a checked exception without declaring it
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
