// Stand-in for zxing's com.google.zxing.client.android.CaptureActivity (QR scanner screen). No camera and no
// decoding: it finishes at once. Started with a String extra "SCAN_RESULT" (tests), it finishes with
// RESULT_OK and an Intent holding that extra "SCAN_RESULT"; otherwise with RESULT_CANCELED.
package com.google.zxing.client.android;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

public class CaptureActivity extends Activity {
    public static final String SCAN_RESULT = "SCAN_RESULT";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        String result = getIntent().getStringExtra(SCAN_RESULT);
        if (result != null) {
            setResult(RESULT_OK, new Intent().putExtra(SCAN_RESULT, result));
        } else {
            setResult(RESULT_CANCELED);
        }
        finish();
    }
}
