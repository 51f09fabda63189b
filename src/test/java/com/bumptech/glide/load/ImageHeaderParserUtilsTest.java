/*
 * Tests ImageHeaderParserUtils with proxy parsers that record the first value they read and then
 * answer, decline or throw. setUp writes the bytes 7, 8, 9 to a temporary file and opens it
 * read-only in a ParcelFileDescriptorRewinder, so streams, buffers and the descriptor all carry
 * the same data. The shared seen builder gets one entry per parser call across a whole test.
 */
package com.bumptech.glide.load;

import static com.bumptech.glide.load.ImageHeaderParser.ImageType.PNG;
import static com.bumptech.glide.load.ImageHeaderParser.ImageType.UNKNOWN;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertThrows;

import android.os.ParcelFileDescriptor;

import com.bumptech.glide.load.data.ParcelFileDescriptorRewinder;
import com.bumptech.glide.load.engine.bitmap_recycle.ArrayPool;
import com.bumptech.glide.load.engine.bitmap_recycle.LruArrayPool;

import java.io.ByteArrayInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.lang.reflect.Proxy;
import java.nio.ByteBuffer;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.List;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class ImageHeaderParserUtilsTest {

    private static final byte[] BYTES = {7, 8, 9};
    private final LruArrayPool pool = new LruArrayPool();
    /**
     * Each parser call appends the first value it read; a 7 proves that the parser saw the source
     * from its start.
     */
    private final StringBuilder seen = new StringBuilder();
    private Path path;
    private ParcelFileDescriptorRewinder rewinder;

    @Before
    public void setUp() throws IOException {
        path = Files.write(Files.createTempFile("img", null), BYTES);
        path.toFile().deleteOnExit();
        // A new rewinder per test, so a descriptor moved by one test never affects another.
        rewinder = new ParcelFileDescriptorRewinder(ParcelFileDescriptor.open(path.toFile(), ParcelFileDescriptor.MODE_READ_ONLY));
    }

    // n: answer (type PNG), -1: none, -2: throws.
    private ImageHeaderParser parser(int n) {
        // One handler serves every ImageHeaderParser method, so the same proxy works for the
        // stream and buffer overloads of both queries.
        return (ImageHeaderParser) Proxy.newProxyInstance(getClass().getClassLoader(), new Class<?>[] {ImageHeaderParser.class}, (proxy, m, args) -> {
            // Reads one value from whichever source is passed first; a stream already at its end
            // would append -1.
            seen.append(args[0] instanceof ByteBuffer ? ((ByteBuffer) args[0]).get() : ((InputStream) args[0]).read());
            if (n == -2) throw new IOException();
            // getType gives UNKNOWN for n = -1 and PNG otherwise; the orientation methods return n
            // itself, so parser(6) answers 6.
            return m.getName().equals("getType") ? (n == -1 ? UNKNOWN : PNG) : n;
        });
    }

    @Test
    public void firstAnswerWins_readsFromStart() throws IOException {
        // With parsers -1, 6 and 3, every call below stops at the second parser, so the six calls
        // record 12 values and never reach parser(3).
        List<ImageHeaderParser> list = List.of(parser(-1), parser(6), parser(3));
        assertEquals(6, ImageHeaderParserUtils.getOrientation(list, Files.newInputStream(path), pool));
        // ByteArrayInputStream supports mark, so this call uses the stream as given, without the
        // buffered wrapper.
        assertEquals(PNG, ImageHeaderParserUtils.getType(list, new ByteArrayInputStream(BYTES), pool));
        assertEquals(6, ImageHeaderParserUtils.getOrientation(list, ByteBuffer.wrap(BYTES), pool));
        assertEquals(PNG, ImageHeaderParserUtils.getType(list, ByteBuffer.wrap(BYTES)));
        assertEquals(6, ImageHeaderParserUtils.getOrientation(list, rewinder, pool));
        assertEquals(PNG, ImageHeaderParserUtils.getType(list, rewinder, pool));
        // The first eight entries cover the four stream and buffer calls; all being 7 shows each
        // parser read from the start after the previous one's read.
        assertEquals("77777777", seen.substring(0, 8));
    }

    @Test
    public void nullSkipsParsers_throwStillRewinds() throws IOException {
        // parser(-2) throws on any call, so each null case that returns normally proves no parser
        // ran.
        List<ImageHeaderParser> list = List.of(parser(-2));
        assertEquals(-1, ImageHeaderParserUtils.getOrientation(list, (InputStream) null, pool));
        assertEquals(UNKNOWN, ImageHeaderParserUtils.getType(list, (InputStream) null, pool));
        assertEquals(-1, ImageHeaderParserUtils.getOrientation(list, (ByteBuffer) null, pool));
        assertEquals(UNKNOWN, ImageHeaderParserUtils.getType(list, null));
        InputStream in = new ByteArrayInputStream(BYTES);
        // The declining parser's read is undone by reset, so the same stream can be passed again
        // on the next line.
        assertEquals(UNKNOWN, ImageHeaderParserUtils.getType(List.of(parser(-1)), in, pool));
        // The IOException from the parser leaves getType, but reset in finally has already run.
        assertThrows(IOException.class, () -> ImageHeaderParserUtils.getType(list, in, pool));
        // Reaching assertThrows here checks that the descriptor path also lets the parser's
        // exception through after releasing the wrapper and rewinding.
        assertThrows(IOException.class, () -> ImageHeaderParserUtils.getOrientation(list, rewinder, pool));
        // Reading 7 shows the stream was reset to its first byte despite the throw.
        assertEquals(7, in.read());
        // The released wrapper returned its buffer to the pool, and that buffer still holds the
        // file's first byte 7, so release ran even though the parser threw.
        assertEquals(7, pool.getExact(ArrayPool.STANDARD_BUFFER_SIZE_BYTES, byte[].class)[0]);
    }
}
