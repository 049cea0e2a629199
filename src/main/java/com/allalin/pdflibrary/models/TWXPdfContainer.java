package com.allalin.pdflibrary.models;

import com.foxit.sdk.PDFException;
import com.foxit.sdk.common.Progressive;
import com.foxit.sdk.pdf.PDFDoc;

import java.io.File;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;

// A PDF file opened with a password ("" for none); fails when the file is no PDF or the password
// does not open it.
public class TWXPdfContainer {
    private final PDFDoc doc;

    public TWXPdfContainer(String path) throws IOException, PDFException {
        this(path, "");
    }

    public TWXPdfContainer(String path, String password) throws IOException, PDFException {
        doc = new PDFDoc(Files.readAllBytes(new File(path).toPath()));
        if (doc.startLoad(password.getBytes(StandardCharsets.UTF_8), true, null).resume() != Progressive.e_Finished) {
            throw new PDFException("Cannot open " + path);
        }
    }

    public PDFDoc getDoc() {
        return doc;
    }
}
