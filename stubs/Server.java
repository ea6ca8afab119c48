// Stand-in for the game's server, which is not rebuilt.
// It only accepts clients, reads their framed packets and prints each one
// decoded, one line a packet. It never answers anything.
// Run: java stubs/Server.java [port]   (default port 19190, loopback only)

import java.io.*;
import java.net.*;

public class Server {
    static PrintStream out;

    public static void main(String[] args) throws Exception {
        out = new PrintStream(new FileOutputStream(FileDescriptor.out), true, "UTF-8");
        int port = args.length > 0 ? Integer.parseInt(args[0]) : 19190;
        ServerSocket server = new ServerSocket(port, 50, InetAddress.getLoopbackAddress());
        out.println("listening on " + server.getLocalSocketAddress());
        while (true) {
            Socket s = server.accept();
            new Thread(() -> serve(s)).start();
        }
    }

    static void serve(Socket s) {
        out.println("connected " + s.getRemoteSocketAddress());
        try (DataInputStream in = new DataInputStream(new BufferedInputStream(s.getInputStream()))) {
            while (true) {
                int cmd = in.read();
                if (cmd < 0) break;
                byte[] payload = new byte[in.readUnsignedShort()];
                in.readFully(payload);
                out.println(cmd + " [" + decode(cmd, payload) + "]");
            }
        } catch (IOException e) {
            // treat as a disconnect
        }
        try { s.close(); } catch (IOException e) { }
        out.println("closed");
    }

    static String decode(int cmd, byte[] payload) {
        try {
            DataInputStream in = new DataInputStream(new ByteArrayInputStream(payload));
            int sub1 = in.readUnsignedByte();
            int sub2 = in.readUnsignedByte();
            String head = sub1 + ", " + sub2;
            if (cmd == 108 && sub1 == 1 && sub2 == 97) {
                String name = in.readUTF();
                return head + ", \"" + name + "\", " + in.readByte();
            }
            if (cmd == 108 && sub1 == 4 && sub2 == 8) {
                return head + ", " + in.readInt();
            }
            if (cmd == 122 && sub1 == 1 && sub2 == 9) {
                int receiver = in.readInt();
                return head + ", " + receiver + ", \"" + in.readUTF() + "\"";
            }
            return head + rest(payload, 2);
        } catch (IOException e) {
            return rest(payload, 0).replaceFirst("^, ", ""); // too short: raw bytes
        }
    }

    static String rest(byte[] b, int from) {
        StringBuilder sb = new StringBuilder();
        for (int i = from; i < b.length; i++) sb.append(", ").append(b[i] & 0xFF);
        return sb.toString();
    }
}
