// Stand-in for the AndroidPdfViewer library's PDFView (not served; no rendering); see README.
package com.github.barteksc.pdfviewer;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;

public class PDFView extends View {

    private byte[] document;

    public PDFView(Context context) {
        super(context);
    }

    public PDFView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public Configurator fromStream(InputStream stream) {
        return new Configurator(stream);
    }

    /** The bytes of the last loaded document, or null if none was loaded. */
    public byte[] getLoadedDocument() {
        return document;
    }

    public class Configurator {
        private final InputStream stream;

        Configurator(InputStream stream) {
            this.stream = stream;
        }

        /**
         * Reads the whole stream on the calling thread and only keeps the bytes, whereas the
         * library's load decodes and renders the document in the background.
         */
        public void load() {
            document = null;
            if (stream == null) {
                return;
            }
            try {
                ByteArrayOutputStream out = new ByteArrayOutputStream();
                byte[] buffer = new byte[8192];
                int n;
                while ((n = stream.read(buffer)) != -1) {
                    out.write(buffer, 0, n);
                }
                document = out.toByteArray();
            } catch (IOException e) {
                document = null;
            } finally {
                try {
                    stream.close();
                } catch (IOException ignored) {
                }
            }
            invalidate();
        }
    }
}
