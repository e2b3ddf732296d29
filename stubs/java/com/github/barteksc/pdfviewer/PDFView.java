// Stand-in for barteksc AndroidPdfViewer's PDFView (not served by any registry): a scrolling view
// that renders each page of the file with the platform's PdfRenderer, one image per page, as wide
// as the screen. A file it cannot open shows a line saying so.
package com.github.barteksc.pdfviewer;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.pdf.PdfRenderer;
import android.os.ParcelFileDescriptor;
import android.util.AttributeSet;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import java.io.File;

public class PDFView extends ScrollView {
    private final LinearLayout pages;

    public PDFView(Context context, AttributeSet attrs) {
        super(context, attrs);
        pages = new LinearLayout(context);
        pages.setOrientation(LinearLayout.VERTICAL);
        addView(pages, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
    }

    public Configurator fromFile(File file) {
        return new Configurator(file);
    }

    public class Configurator {
        private final File file;

        Configurator(File file) {
            this.file = file;
        }

        /**
         * Every page is rendered at once, on the calling thread, into full-width bitmaps. The
         * library's load() decodes in the background and draws pages as they are needed. It
         * reports a file it cannot open to an OnErrorListener rather than showing a line of text.
         */
        public void load() {
            pages.removeAllViews();
            int width = getResources().getDisplayMetrics().widthPixels;
            ParcelFileDescriptor fd = null;
            PdfRenderer renderer = null;
            try {
                fd = ParcelFileDescriptor.open(file, ParcelFileDescriptor.MODE_READ_ONLY);
                renderer = new PdfRenderer(fd);
                for (int i = 0; i < renderer.getPageCount(); i++) {
                    PdfRenderer.Page page = renderer.openPage(i);
                    int height = Math.max(1, width * page.getHeight() / Math.max(1, page.getWidth()));
                    Bitmap bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
                    bitmap.eraseColor(Color.WHITE);
                    page.render(bitmap, null, null, PdfRenderer.Page.RENDER_MODE_FOR_DISPLAY);
                    page.close();
                    ImageView image = new ImageView(getContext());
                    image.setAdjustViewBounds(true);
                    image.setImageBitmap(bitmap);
                    pages.addView(image);
                }
            } catch (Exception | LinkageError e) {
                pages.removeAllViews();
                TextView error = new TextView(getContext());
                error.setText("Cannot open " + file.getName());
                pages.addView(error);
            } finally {
                if (renderer != null) {
                    renderer.close();
                }
                if (fd != null) {
                    try {
                        fd.close();
                    } catch (Exception ignored) {
                        // already closed by the renderer
                    }
                }
            }
        }
    }
}
