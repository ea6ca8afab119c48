/*
 * Builds one packet's payload in memory: callers write fields via getOutput, and Network.send
 * frames payload() behind the command.
 */
import java.io.ByteArrayOutputStream;
import java.io.DataOutputStream;
import java.io.IOException;

/**
 * One packet: its command and the payload written through getOutput().
 */
public final class Packet
{
    public final int command;
    private final ByteArrayOutputStream bytes = new ByteArrayOutputStream();
    private final DataOutputStream output = new DataOutputStream(this.bytes);
    
    public Packet(final int command) {
        this.command = command;
    }
    
    public final DataOutputStream getOutput() {
        return this.output;
    }
    
    public final byte[] payload() {
        // Returns a copy of the bytes written so far; DataOutputStream writes straight through, so
        // no flush is needed first.
        return this.bytes.toByteArray();
    }
    
    public final void close() {
        try {
            this.output.close();
        }
        catch (IOException ex) {
        }
    }
}
