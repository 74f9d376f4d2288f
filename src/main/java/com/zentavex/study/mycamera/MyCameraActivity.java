/*
 * Runs one camera capture and passes the photo on. onCreate picks a new temp file, asks the camera
 * app to write into it through EXTRA_OUTPUT and waits for the result; the file path survives
 * recreation through the saved state. onActivityResult opens PicSearchActivity with the file's Uri
 * on success and finishes in every case.
 */
package com.zentavex.study.mycamera;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.provider.MediaStore;

import com.zentavex.study.activity.search.PicSearchActivity;
import com.tools.util.StorageUtil;

import java.io.File;

/**
 * Takes a photo with the camera app and opens the picture search with it (intent data = the
 * file's Uri).
 */
public class MyCameraActivity extends Activity {

    /** The latest created instance (closed from the ask screen). */
    public static MyCameraActivity instance;

    private static final int REQUEST_TAKE_PHOTO = 1;
    private static final String STATE_PHOTO = "photo";

    private File photoFile;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        instance = this;
        // After a recreation the capture is already under way, so only the path is restored and no
        // second camera intent is sent.
        if (savedInstanceState != null && savedInstanceState.getString(STATE_PHOTO) != null) {
            photoFile = new File(savedInstanceState.getString(STATE_PHOTO));
            return;
        }
        photoFile = new File(StorageUtil.getTempDir(), "pic_search_" + System.currentTimeMillis() + ".jpg");
        Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
        intent.putExtra(MediaStore.EXTRA_OUTPUT, Uri.fromFile(photoFile));
        try {
            startActivityForResult(intent, REQUEST_TAKE_PHOTO);
        } catch (ActivityNotFoundException e) {
            // With no app able to take the photo, the activity closes at once.
            finish();
        }
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        if (photoFile != null) {
            // Saved so that an instance recreated while the camera app is in front still knows
            // which file to pass on.
            outState.putString(STATE_PHOTO, photoFile.getAbsolutePath());
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == REQUEST_TAKE_PHOTO && resultCode == RESULT_OK) {
            Intent intent = new Intent(this, PicSearchActivity.class);
            intent.setData(Uri.fromFile(photoFile));
            startActivity(intent);
        }
        // Reached on success, cancel and any other request code, so this screen never stays open.
        finish();
    }
}
