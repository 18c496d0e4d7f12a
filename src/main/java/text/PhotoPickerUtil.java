/*
 * Creates a gallery pick intent for images, which the caller must start itself.
 */
package text;

import android.content.Intent;
import android.provider.MediaStore;

/**
 * Builds the intent that lets the user pick one image from the gallery for upload.
 */
public class PhotoPickerUtil {

    private PhotoPickerUtil() {
    }

    /** An ACTION_PICK intent over the media store's images. */
    public static Intent createPhotoPickerIntent() {
        Intent intent = new Intent(Intent.ACTION_PICK, MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
        intent.setType("image/*");
        return intent;
    }
}
