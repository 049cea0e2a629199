// TEMPORARY placeholder until issue 10 merge.
package com.foxit.sdk.pdf;

public class PDFDoc {
    public int getPasswordType() {
        return 1;
    }
}
