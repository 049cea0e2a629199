// Stand-in for the Foxit PDF SDK's PDFException.
package com.foxit.sdk;

public class PDFException extends Exception {
    public PDFException(String message) {
        super(message);
    }
}
