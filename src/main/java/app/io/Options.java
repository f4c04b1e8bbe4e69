/*
 * Presents the byteStrings array as a random-access list whose get and getSize read the array
 * directly. contains, indexOf and lastIndexOf answer false or -1 for any argument that is not a
 * ByteString and hand ByteString arguments to the BaseList versions.
 */
package app.io;

import java.util.RandomAccess;

import collections.BaseList;

/**
 * The byte strings that {@link BufferedSource#select} chooses among.
 */
public final class Options extends BaseList implements RandomAccess {
    /**
     * Stored as given, so its order fixes each string's list index.
     */
    public final ByteString[] byteStrings;
    public final int[] trie;

    public Options(ByteString[] byteStrings, int[] trie) {
        this.byteStrings = byteStrings;
        this.trie = trie;
    }

    @Override
    public final boolean contains(Object obj) {
        // A non-ByteString argument, including null, gives false without reaching the base lookup.
        if (!(obj instanceof ByteString)) {
            return false;
        }
        return super.contains((ByteString) obj);
    }

    @Override
    public final Object get(int i) {
        return this.byteStrings[i];
    }

    @Override
    public final int getSize() {
        return this.byteStrings.length;
    }

    @Override
    public final int indexOf(Object obj) {
        if (!(obj instanceof ByteString)) {
            return -1;
        }
        return super.indexOf((ByteString) obj);
    }

    @Override
    public final int lastIndexOf(Object obj) {
        if (!(obj instanceof ByteString)) {
            return -1;
        }
        return super.lastIndexOf((ByteString) obj);
    }
}
