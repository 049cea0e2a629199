// TEMPORARY placeholder until issue 10 merge.
package com.foxit.sdk;

public class PDFException extends Exception {
}
