package app.io;

import java.io.OutputStream;
import java.nio.channels.WritableByteChannel;

/**
 * A {@link Sink} that writes through an internal {@link Buffer}.
 */
public interface BufferedSink extends Sink, WritableByteChannel {
    /** Returns this sink's internal buffer. */
    Buffer buffer();

    /**
     * Reads all bytes from {@code source} and appends them to this sink. Returns the number of bytes
     * read.
     */
    long writeAll(Source source);

    /**
     * Each write returns a BufferedSink so calls can be chained.
     */
    BufferedSink write(ByteString byteString);

    BufferedSink write(byte[] source, int offset, int byteCount);

    /**
     * Redeclared without checked exceptions, so callers need no IOException handling.
     */
    @Override
    void flush();

    BufferedSink write(byte[] source);

    /** Returns an {@link OutputStream} that writes to this sink. */
    OutputStream outputStream();

    BufferedSink writeUtf8(String string);

    BufferedSink writeByte(int b);

    BufferedSink writeShort(int s);

    BufferedSink writeInt(int i);

    BufferedSink writeDecimalLong(long v);

    BufferedSink writeHexadecimalLong(long v);

    BufferedSink emitCompleteSegments();

    BufferedSink emit();
}
