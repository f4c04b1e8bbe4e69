/*
 * Declares the read side of a buffered byte source, which is both a Source and a
 * ReadableByteChannel and exposes its Buffer. Only the long, short, decimal, hexadecimal,
 * strict-line and readFully reads declare EOFException. readInt, readIntLe, readByte, require,
 * skip and the string and byte-string reads declare no checked exception, so callers of those need
 * no EOFException handling.
 */
package app.io;

import java.io.EOFException;
import java.io.InputStream;
import java.nio.channels.ReadableByteChannel;
import java.nio.charset.Charset;

/**
 * A {@link Source} that reads through an internal {@link Buffer}.
 */
public interface BufferedSource extends Source, ReadableByteChannel {
    /** Returns the buffer of this source. */
    Buffer buffer();

    int readInt();

    int readIntLe();

    long readLong() throws EOFException;

    long readLongLe() throws EOFException;

    long readDecimalLong() throws EOFException;

    long readHexadecimalUnsignedLong() throws EOFException;

    short readShort() throws EOFException;

    byte readByte();

    String readUtf8LineStrict() throws EOFException;

    String readUtf8LineStrict(long limit) throws EOFException;

    BufferedSourcePeek peek();

    int select(Options options);

    boolean exhausted();

    void require(long byteCount);

    boolean rangeEquals(long offset, ByteString bytes);

    boolean request(long byteCount);

    long indexOfByteString(ByteString bytes);

    /** Returns an {@link InputStream} that reads from this source. */
    InputStream inputStream();

    void readFully(Buffer sink, long byteCount) throws EOFException;

    void readFully(byte[] sink) throws EOFException;

    void skip(long byteCount);

    String readUtf8(long byteCount);

    String readString(Charset charset);

    ByteString readByteString();

    ByteString readByteString(long byteCount);

    byte[] readByteArray();

    Buffer getBuffer();
}
