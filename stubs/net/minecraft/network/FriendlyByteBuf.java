// Stand-in for Minecraft 1.20.1 (not the real game): a packet buffer.
package net.minecraft.network;

import java.io.ByteArrayOutputStream;
import java.io.DataOutputStream;
import java.io.IOException;
import java.io.UncheckedIOException;
import java.nio.ByteBuffer;

import net.minecraft.core.BlockPos;

public class FriendlyByteBuf {
    private final ByteArrayOutputStream bytes = new ByteArrayOutputStream();
    private final DataOutputStream out = new DataOutputStream(bytes);
    private final ByteBuffer in;

    /** An empty buffer to write into. */
    public FriendlyByteBuf() { this.in = null; }

    /** A buffer to read the given bytes from. */
    public FriendlyByteBuf(byte[] data) { this.in = ByteBuffer.wrap(data); }

    public byte[] toBytes() { return bytes.toByteArray(); }

    private void write(IoAction a) {
        try {
            a.run();
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
    }

    private interface IoAction { void run() throws IOException; }

    public FriendlyByteBuf writeDouble(double v) { write(() -> out.writeDouble(v)); return this; }
    public double readDouble() { return in.getDouble(); }

    /** Writes a block position packed into one long. */
    public FriendlyByteBuf m_130064_(BlockPos pos) {
        long packed = ((long) (pos.m_123341_() & 0x3FFFFFF) << 38) | ((long) (pos.m_123343_() & 0x3FFFFFF) << 12)
                | (pos.m_123342_() & 0xFFF);
        write(() -> out.writeLong(packed));
        return this;
    }

    /** Reads a block position. */
    public BlockPos m_130135_() {
        long v = in.getLong();
        return new BlockPos((int) (v >> 38), (int) (v << 52 >> 52), (int) (v << 26 >> 38));
    }

    /** Writes an int in 7-bit groups. */
    public FriendlyByteBuf m_130130_(int value) {
        write(() -> {
            int v = value;
            while ((v & ~0x7F) != 0) {
                out.writeByte((v & 0x7F) | 0x80);
                v >>>= 7;
            }
            out.writeByte(v);
        });
        return this;
    }

    /** Reads an int written in 7-bit groups. */
    public int m_130242_() {
        int v = 0;
        int shift = 0;
        byte b;
        do {
            b = in.get();
            v |= (b & 0x7F) << shift;
            shift += 7;
        } while ((b & 0x80) != 0);
        return v;
    }
}
