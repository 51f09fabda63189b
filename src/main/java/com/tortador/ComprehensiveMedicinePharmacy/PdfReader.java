/*
 * Inflates the PDF reader layout and binds its PDFView in onCreate.
 */
package com.tortador.ComprehensiveMedicinePharmacy;

import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;

import com.github.barteksc.pdfviewer.PDFView;

public class PdfReader extends AppCompatActivity {

    PDFView pdfView;
    Integer pageNumber = 0;
    int currentPage = -1;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        this.setContentView(R.layout.activity_pdf_reader);

        pdfView = findViewById(R.id.pdfView);

    }
}
