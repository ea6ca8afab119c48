import java.io.DataOutputStream;
import java.io.IOException;

import javax.microedition.io.Connector;
import javax.microedition.io.StreamConnection;

/**
 * The connection to the game server at the settings' Server-Host on PORT. Each packet goes out
 * framed: command byte, payload length as a short, payload. Packets sent while not connected
 * are dropped.
 */
public final class Network
{
    public static final Network instance = new Network();
    public static final int PORT = 19190;
    /**
     * Runs on the server's answer to the pending request.
     */
    public Callback callback;
    private StreamConnection connection;
    private DataOutputStream output;
    
    /**
     * Every method holds the instance lock, so a send never overlaps a connect or close.
     */
    public final synchronized boolean connect() {
        try {
            // Falls back to localhost when no Server-Host setting exists.
            this.connection = (StreamConnection)Connector.open("socket://" + Context.setting("Server-Host", "localhost") + ":" + Network.PORT);
            this.output = this.connection.openDataOutputStream();
            return true;
        }
        catch (IOException ex) {
            // A failed open clears any half-made stream, so send() drops packets.
            this.close();
            return false;
        }
    }
    
    public final synchronized void send(final Packet packet) {
        if (this.output == null) {
            return;
        }
        try {
            final byte[] payload = packet.payload();
            this.output.writeByte(packet.command);
            // The length field is two bytes, so a frame carries lengths up to 65535.
            this.output.writeShort(payload.length);
            this.output.write(payload);
            this.output.flush();
        }
        catch (IOException ex) {
            // Any write error closes the connection; later packets are dropped until connect()
            // runs again.
            this.close();
        }
    }
    
    public final synchronized void close() {
        try {
            if (this.output != null) {
                this.output.close();
            }
            if (this.connection != null) {
                this.connection.close();
            }
        }
        catch (IOException ex) {
        }
        // Cleared even when close threw, so a null output always means not connected.
        this.output = null;
        this.connection = null;
    }
}
