// Stand-in for the Foxit PDF SDK's PauseCallback (the stand-in never pauses).
package com.foxit.sdk.common;

public interface PauseCallback {
}
