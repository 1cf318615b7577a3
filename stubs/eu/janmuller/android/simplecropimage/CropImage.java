// Stand-in for simple-crop-image's CropImage activity (not served): crops the picture at "image-path1" (centre) to the asked aspect, writes it to "image-path" and returns that path.
package eu.janmuller.android.simplecropimage;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;

import java.io.FileOutputStream;

public class CropImage extends Activity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Intent intent = getIntent();
        String source = intent.getStringExtra("image-path1");
        String target = intent.getStringExtra("image-path");
        int aspectX = intent.getIntExtra("aspectX", 1);
        int aspectY = intent.getIntExtra("aspectY", 1);
        Bitmap picture = source == null ? null : BitmapFactory.decodeFile(source);
        if (picture == null || target == null) {
            setResult(RESULT_CANCELED);
            finish();
            return;
        }
        // Crops the largest centred area of the asked aspect at once, with no crop screen, whereas
        // the library lets the user pick the area.
        int width = picture.getWidth();
        int height = width * aspectY / aspectX;
        if (height > picture.getHeight()) {
            height = picture.getHeight();
            width = height * aspectX / aspectY;
        }
        Bitmap cropped = Bitmap.createBitmap(picture, (picture.getWidth() - width) / 2,
                (picture.getHeight() - height) / 2, width, height);
        try (FileOutputStream out = new FileOutputStream(target)) {
            cropped.compress(Bitmap.CompressFormat.JPEG, 90, out);
        } catch (Exception e) {
            setResult(RESULT_CANCELED);
            finish();
            return;
        }
        setResult(RESULT_OK, new Intent().putExtra("image-path", target));
        finish();
    }
}
