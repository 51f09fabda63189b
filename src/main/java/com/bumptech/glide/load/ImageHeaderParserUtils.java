/*
 * Runs a list of ImageHeaderParser instances over one image source and returns the first
 * orientation other than -1 or the first type other than UNKNOWN. The source can be a
 * ParcelFileDescriptorRewinder, an InputStream or a ByteBuffer. Each public overload wraps its
 * source in an OrientationReader or TypeReader that runs one parser and then puts the source back
 * at its start. The two internal loops call that reader parser by parser, so every parser sees the
 * same bytes from the beginning, whatever the previous one consumed.
 */
package com.bumptech.glide.load;

import com.bumptech.glide.load.data.ParcelFileDescriptorRewinder;
import com.bumptech.glide.load.engine.bitmap_recycle.ArrayPool;
import com.bumptech.glide.load.resource.bitmap.RecyclableBufferedInputStream;
import com.bumptech.glide.util.ByteBufferUtil;

import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.nio.ByteBuffer;
import java.util.List;

/**
 * Asks each header parser in list order for orientation or image type and returns the first
 * definite answer.
 */
public abstract class ImageHeaderParserUtils {

    /**
     * An implementation must leave the source rewound when it returns or throws, because the loop
     * hands the same source to the next parser.
     */
    private interface OrientationReader {
        int getOrientationAndRewind(ImageHeaderParser imageHeaderParser) throws IOException;
    }

    /**
     * Same contract as OrientationReader, returning a type instead of an orientation.
     */
    private interface TypeReader {
        ImageHeaderParser.ImageType getTypeAndRewind(ImageHeaderParser imageHeaderParser) throws IOException;
    }

    /**
     * Each parser reads through a new stream over the same descriptor.
     */
    public static int getOrientation(List<ImageHeaderParser> list, final ParcelFileDescriptorRewinder parcelFileDescriptorRewinder, final ArrayPool bufferPool) throws IOException {
        return getOrientationInternal(list, new OrientationReader() {
            @Override
            public int getOrientationAndRewind(ImageHeaderParser imageHeaderParser) throws IOException {
                // Stays null until the wrapper is built, so finally releases only a wrapper that
                // exists; a failure in rewindAndGet or in the FileInputStream constructor skips
                // release.
                RecyclableBufferedInputStream bufferedStream = null;
                try {
                    // rewindAndGet puts the descriptor at its start before a new FileInputStream
                    // reads it, so each parser gets a fresh stream from the first byte.
                    bufferedStream = new RecyclableBufferedInputStream(new FileInputStream(parcelFileDescriptorRewinder.rewindAndGet().getFileDescriptor()), bufferPool);
                    return imageHeaderParser.getOrientation(bufferedStream, bufferPool);
                } finally {
                    // release() runs on the wrapper before the rewinder call, even when the parser
                    // throws.
                    if (bufferedStream != null) {
                        bufferedStream.release();
                    }
                    // The parser's reads advanced the shared descriptor, so rewinding it here
                    // leaves it at the start for the next parser or for the caller.
                    parcelFileDescriptorRewinder.rewindAndGet();
                }
            }
        });
    }

    /**
     * Type counterpart of the descriptor getOrientation, with the same fresh stream per parser,
     * release in finally and rewind afterwards.
     */
    public static ImageHeaderParser.ImageType getType(List<ImageHeaderParser> list, final ParcelFileDescriptorRewinder parcelFileDescriptorRewinder, final ArrayPool bufferPool) throws IOException {
        return getTypeInternal(list, new TypeReader() {
            @Override
            public ImageHeaderParser.ImageType getTypeAndRewind(ImageHeaderParser imageHeaderParser) throws IOException {
                RecyclableBufferedInputStream bufferedStream = null;
                try {
                    bufferedStream = new RecyclableBufferedInputStream(new FileInputStream(parcelFileDescriptorRewinder.rewindAndGet().getFileDescriptor()), bufferPool);
                    // Only the wrapper uses the pool here; getType is called with the stream
                    // alone.
                    return imageHeaderParser.getType(bufferedStream);
                } finally {
                    if (bufferedStream != null) {
                        bufferedStream.release();
                    }
                    parcelFileDescriptorRewinder.rewindAndGet();
                }
            }
        });
    }

    /**
     * Returns the first result other than -1, or -1 for an empty list or when no parser knows; an
     * exception stops the loop and skips the remaining parsers.
     */
    private static int getOrientationInternal(List<ImageHeaderParser> list, OrientationReader orientationReader) throws IOException {
        // Iterates by index and stops at the first answer. For parsers that answer -1, 6 and 3,
        // the loop returns 6 and never calls the third parser.
        int size = list.size();
        for (int i = 0; i < size; i++) {
            int orientation = orientationReader.getOrientationAndRewind(list.get(i));
            // -1 is the parser's "no answer"; any other value, including 0, ends the search.
            if (orientation != -1) {
                return orientation;
            }
        }
        return -1;
    }

    /**
     * Same loop as getOrientationInternal, using UNKNOWN as the "no answer" value.
     */
    private static ImageHeaderParser.ImageType getTypeInternal(List<ImageHeaderParser> list, TypeReader typeReader) throws IOException {
        int size = list.size();
        for (int i = 0; i < size; i++) {
            // The reader has rewound the source before this returns, so the next parser starts at
            // the beginning.
            ImageHeaderParser.ImageType type = typeReader.getTypeAndRewind(list.get(i));
            // Any type other than UNKNOWN ends the search, so the parser order decides which
            // answer wins when two parsers disagree.
            if (type != ImageHeaderParser.ImageType.UNKNOWN) {
                return type;
            }
        }
        return ImageHeaderParser.ImageType.UNKNOWN;
    }

    /**
     * A null stream gives -1 without calling any parser.
     */
    public static int getOrientation(List<ImageHeaderParser> list, InputStream inputStream, final ArrayPool bufferPool) throws IOException {
        if (inputStream == null) {
            return -1;
        }
        // Parsers share one stream, so it must support mark and reset; streams that don't are
        // wrapped in RecyclableBufferedInputStream.
        if (!inputStream.markSupported()) {
            inputStream = new RecyclableBufferedInputStream(inputStream, bufferPool);
        }
        // The mark limit is 5 * 1024 * 1024 = 5242880 bytes. If a parser reads past it, the reset
        // may fail under the InputStream contract.
        inputStream.mark(5242880);
        // The anonymous reader can capture only an effectively final variable, and inputStream may
        // be reassigned above, so a final copy is taken.
        final InputStream inputStream2 = inputStream;
        return getOrientationInternal(list, new OrientationReader() {
            @Override
            public int getOrientationAndRewind(ImageHeaderParser imageHeaderParser) throws IOException {
                try {
                    // Every parser reads the same possibly wrapped stream; the mark set above is
                    // the only start point that reset returns to.
                    return imageHeaderParser.getOrientation(inputStream2, bufferPool);
                } finally {
                    // Resetting in finally gives the next parser the stream from the marked start,
                    // even after a throw.
                    inputStream2.reset();
                }
            }
        });
    }

    /**
     * Type counterpart of the InputStream getOrientation: a null stream gives UNKNOWN, and the
     * wrap, the 5242880-byte mark and reset after each parser all apply unchanged.
     */
    public static ImageHeaderParser.ImageType getType(List<ImageHeaderParser> list, InputStream inputStream, final ArrayPool bufferPool) throws IOException {
        if (inputStream == null) {
            return ImageHeaderParser.ImageType.UNKNOWN;
        }
        if (!inputStream.markSupported()) {
            inputStream = new RecyclableBufferedInputStream(inputStream, bufferPool);
        }
        inputStream.mark(5242880);
        final InputStream inputStream2 = inputStream;
        return getTypeInternal(list, new TypeReader() {
            @Override
            public ImageHeaderParser.ImageType getTypeAndRewind(ImageHeaderParser imageHeaderParser) throws IOException {
                try {
                    return imageHeaderParser.getType(inputStream2);
                } finally {
                    // Resetting in finally means a throwing parser still leaves the stream at the
                    // mark before the exception leaves the loop.
                    inputStream2.reset();
                }
            }
        });
    }

    /**
     * A null buffer gives -1 without calling any parser. Every parser gets the same buffer, and
     * ByteBufferUtil.rewind runs on it after each attempt.
     */
    public static int getOrientation(List<ImageHeaderParser> list, final ByteBuffer byteBuffer, final ArrayPool bufferPool) throws IOException {
        return byteBuffer == null ? -1 : getOrientationInternal(list, new OrientationReader() {
            @Override
            public int getOrientationAndRewind(ImageHeaderParser imageHeaderParser) throws IOException {
                try {
                    return imageHeaderParser.getOrientation(byteBuffer, bufferPool);
                } finally {
                    // Rewinding in finally lets the next parser read from the same start, and
                    // leaves the buffer at the start even when a parser throws.
                    ByteBufferUtil.rewind(byteBuffer);
                }
            }
        });
    }

    /**
     * Same as the ByteBuffer getOrientation for the image type, but no buffer pool is passed to the parser.
     */
    public static ImageHeaderParser.ImageType getType(List<ImageHeaderParser> list, final ByteBuffer byteBuffer) throws IOException {
        return byteBuffer == null ? ImageHeaderParser.ImageType.UNKNOWN : getTypeInternal(list, new TypeReader() {
            @Override
            public ImageHeaderParser.ImageType getTypeAndRewind(ImageHeaderParser imageHeaderParser) throws IOException {
                try {
                    // Unlike the orientation call, the buffer getType receives no pool.
                    return imageHeaderParser.getType(byteBuffer);
                } finally {
                    ByteBufferUtil.rewind(byteBuffer);
                }
            }
        });
    }
}
