/*
 * Finds the byte position for a seek time by narrowing between a floor and a ceiling. prepareSeek
 * starts a SeekOperation from the seek map's bounds. Each search call skips the input to the
 * operation's next guess, has the ChunkReader compare what lies there with the target, and then
 * moves the floor up or the ceiling down. This repeats until the byte span is at most
 * searchThreshold or the reader's result ends the search. search returns 0 when the input already
 * sits at the chosen position, and 1 after putting a new position in the PositionHolder for the
 * caller to move to.
 */
package media.seek;

import common.Log;
import extractor.BinarySearchSeekMap;
import extractor.ChunkReader;
import extractor.DataSource;
import com.google.android.exoplayer2.extractor.PositionHolder;
import extractor.SeekInput;
import extractor.SeekOperation;
import extractor.SeekResult;

public final class BinarySearchSeeker {

    public final ChunkReader reader;
    public final BinarySearchSeekMap seekMap;

    /**
     * Once ceilingBytePosition minus floorBytePosition is at most this, the search stops and
     * settles on the floor.
     */
    public final int searchThreshold;

    /**
     * Null between seeks. prepareSeek sets it, each finishing path of search clears it, and the
     * long-skip return keeps it so the next search call goes on from the same bounds.
     */
    public SeekOperation pendingSeek;

    public BinarySearchSeeker(
            DataSource dataSource,
            ChunkReader reader,
            long floorPosition,
            long ceilingPosition,
            long floorTimeUs,
            long ceilingTimeUs,
            long approxBytesPerFrame,
            int minimumSearchRange) {
        this.reader = reader;
        this.searchThreshold = minimumSearchRange;
        this.seekMap =
                new BinarySearchSeekMap(
                        dataSource,
                        floorPosition,
                        ceilingPosition,
                        floorTimeUs,
                        ceilingTimeUs,
                       approxBytesPerFrame);
    }

    /**
     * Calling again with the same time keeps the narrowed bounds, so search can resume after the
     * caller repositions the input. A different time, or no pending seek, starts over from the
     * seek map's full range.
     */
    public final void prepareSeek(long timeUs) {
        SeekOperation seekOperation = pendingSeek;
        if (seekOperation == null || seekOperation.seekTimeUs != timeUs) {
            BinarySearchSeekMap seekMap = this.seekMap;
            long targetTime = seekMap.index.timeUsToTargetTime(timeUs);
            pendingSeek =
                    new SeekOperation(
                            timeUs,
                            targetTime,
                            seekMap.floorTimePosition,
                            seekMap.ceilingTimePosition,
                            seekMap.floorBytePosition,
                            seekMap.ceilingBytePosition);
        }
    }

    public final int search(SeekInput seekInput, PositionHolder seekPositionHolder) {
        while (true) {
            SeekOperation seekOperation = pendingSeek;
            // search therefore needs a prepareSeek call first.
            Log.checkNotNull(seekOperation);
            long floorPosition = seekOperation.floorBytePosition;
            long ceilingPosition = seekOperation.ceilingBytePosition;
            long nextSearchPosition = seekOperation.nextSearchBytePosition;
            // For example, with a floor of 1000, a ceiling of 1500 and a threshold of 600, the
            // span of 500 ends the search at byte 1000.
            if (ceilingPosition - floorPosition <= this.searchThreshold) {
                pendingSeek = null;
                this.reader.reset();
                return handleSeekResult(seekInput, floorPosition, seekPositionHolder);
            }
            long bytesToSkip = nextSearchPosition - seekInput.position;
            // Reading only moves forward, and at most 262144 bytes at a time. At position 100000
            // with a next guess of 500000, the gap of 400000 is too large, so the holder receives
            // 500000 and 1 is returned with the operation kept.
            if (bytesToSkip < 0 || bytesToSkip > 262144) {
                return handleSeekResult(seekInput, nextSearchPosition, seekPositionHolder);
            }
            seekInput.skipFully((int) bytesToSkip);
            // The reader's comparison starts at the new position with no bytes peeked.
            seekInput.peekedBytes = 0;
            SeekResult seekTimestampResult = this.reader.seekTo(seekInput, seekOperation.targetTimePosition);
            switch (seekTimestampResult.type) {
                // This result abandons the narrowing and settles on the guessed position.
                case -3:
                    pendingSeek = null;
                    this.reader.reset();
                    return handleSeekResult(seekInput, nextSearchPosition, seekPositionHolder);
                case -2:
                    // The target lies after the result: move the floor up.
                    seekOperation.floorTimePosition = seekTimestampResult.timePosition;
                    seekOperation.floorBytePosition = seekTimestampResult.bytePosition;
                    // The next guess is interpolated between the new floor and the unchanged
                    // ceiling.
                    seekOperation.nextSearchBytePosition =
                            SeekOperation.calculateNextSearchBytePosition(
                                    seekOperation.targetTimePosition,
                                    seekTimestampResult.timePosition,
                                    seekOperation.ceilingTimePosition,
                                    seekTimestampResult.bytePosition,
                                    seekOperation.ceilingBytePosition,
                                    seekOperation.approxBytesPerFrame);
                    break;
                case -1:
                    // The target lies before the result: move the ceiling down.
                    seekOperation.ceilingTimePosition = seekTimestampResult.timePosition;
                    seekOperation.ceilingBytePosition = seekTimestampResult.bytePosition;
                    // The next guess is interpolated between the unchanged floor and the new
                    // ceiling.
                    seekOperation.nextSearchBytePosition =
                            SeekOperation.calculateNextSearchBytePosition(
                                    seekOperation.targetTimePosition,
                                    seekOperation.floorTimePosition,
                                    seekTimestampResult.timePosition,
                                    seekOperation.floorBytePosition,
                                    seekTimestampResult.bytePosition,
                                    seekOperation.approxBytesPerFrame);
                    break;
                case 0:
                    long bytesToHit =
                            seekTimestampResult.bytePosition - seekInput.position;
                    // The input is advanced to the hit only within the same forward limit.
                    // Otherwise handleSeekResult sees a different position and returns 1, so the
                    // caller repositions.
                    if (bytesToHit >= 0 && bytesToHit <= 262144) {
                        seekInput.skipFully((int) bytesToHit);
                    }
                    pendingSeek = null;
                    this.reader.reset();
                    return handleSeekResult(
                            seekInput, seekTimestampResult.bytePosition, seekPositionHolder);
                default:
                    throw new IllegalStateException("Invalid case");
            }
        }
    }

    /**
     * Returns 0 when the input is already at targetPosition and leaves the holder untouched.
     * Otherwise it stores the target in the holder and returns 1.
     */
    public static int handleSeekResult(
            SeekInput seekInput, long targetPosition, PositionHolder seekPositionHolder) {
        if (targetPosition == seekInput.position) {
            return 0;
        }
        seekPositionHolder.position = targetPosition;
        return 1;
    }

    /**
     * Combines four bytes from index, most significant first: bytes 0x12, 0x34, 0x56, 0x78 give
     * 0x12345678. It needs index+3 to be within data.
     */
    public static int readIntBigEndian(int index, byte[] data) {
        // Masking with 0xFF stops sign extension, so a byte such as 0x80 adds only its own eight
        // bits.
        int v=(data[index]&0xFF)<<24;
        v=v|((data[index+1]&0xFF)<<16);
        v=v|((data[index+ 2]&0xFF)<<8);
        v=v|(data[index+3]&0xFF);
        return v;
    }
}
