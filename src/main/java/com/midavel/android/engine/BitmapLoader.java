/*
 * Loads bitmaps: the background drawable from resources, and asset images stored under data/.
 * Asset names are produced by DesCipher.encrypt, and a few header bytes sit before the image data.
 */
package com.midavel.android.engine;

import android.app.Activity;
import android.content.res.AssetManager;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import com.midavel.android.common.DesCipher;
import com.midavel.gibbets.R;

import java.io.InputStream;

public final class BitmapLoader {
    private static String placeholder  = "";
    public static Bitmap loadBackground(Activity activity) {
        return  BitmapFactory.decodeResource(activity.getResources(),
                R.drawable.background);
    }
    /**
     * Returns null if decoding fails; any exception, such as a missing asset, is passed to
     * ErrorLogger and also gives null.
     */
    public static Bitmap loadBitmapFromAssets(AssetManager assetManager, String assetName){
        Bitmap bitmap = null;
        try{
            InputStream is = assetManager.open("data/" + DesCipher.encrypt(assetName));
            int size = is.available();
            byte[] buffer = new byte[size];
            is.read(buffer);
            is.close();
            // the image data starts after a header whose length depends on the last character of the name
            int imageOffset = (assetName.charAt(assetName.length() -1) % 4) + 4;
            bitmap =  BitmapFactory.decodeByteArray(buffer, imageOffset, size - imageOffset);
        }catch (Exception ex){
            ErrorLogger.logError(ex);
        }
        return bitmap;
    }

}
