// Stand-in for zxing's com.google.zxing.client.android.CaptureActivity (QR scanner screen). No camera and no
// decoding: it finishes at once, with the String extra "SCAN_RESULT" it was given (tests) as what it read.
// Started for a result, it finishes with RESULT_OK and an Intent holding that extra "SCAN_RESULT" (RESULT_CANCELED
// without one). Started with startActivity, it acts on the text itself as zxing does: an http(s) link opens with
// Intent.ACTION_VIEW, other text is shown in a Toast.
package com.google.zxing.client.android;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.webkit.URLUtil;
import android.widget.Toast;

public class CaptureActivity extends Activity {
    public static final String SCAN_RESULT = "SCAN_RESULT";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        String result = getIntent().getStringExtra(SCAN_RESULT);
        if (getCallingActivity() == null && result != null) {
            if (URLUtil.isNetworkUrl(result)) {
                startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(result)));
            } else {
                Toast.makeText(this, result, Toast.LENGTH_LONG).show();
            }
        } else if (result != null) {
            setResult(RESULT_OK, new Intent().putExtra(SCAN_RESULT, result));
        } else {
            setResult(RESULT_CANCELED);
        }
        finish();
    }
}
