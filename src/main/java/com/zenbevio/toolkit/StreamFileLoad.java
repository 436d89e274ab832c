/*
 * Reads an asset bundled with the current Unity activity into a byte array, returning null when
 * the asset cannot be opened.
 */
package com.zenbevio.toolkit;

import android.util.Log;

import com.unity3d.player.UnityPlayer;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;

public class StreamFileLoad {

    /**
     * Drains the stream in 1024-byte chunks until read returns -1, then closes it; if an
     * IOException occurs, the bytes collected so far are returned.
     */
    private static byte[] readbytes(InputStream is){
        ByteArrayOutputStream bos = new ByteArrayOutputStream();
        byte[] buf = new byte[1024];
        try {
            int len = 0;
            while ((len = is.read(buf)) != -1) {
                bos.write(buf, 0, len);
            }
            bos.close();
            is.close();
        } catch (IOException e) {
            Log.e("StreamFileLoad readbytes Exception",e.getMessage());
        }
        return bos.toByteArray();
    }

    public static byte[] load(String path){
        InputStream is = null;
        try {
            is = UnityPlayer.currentActivity.getAssets().open(path);
        }catch (IOException e){
            Log.e("StreamFileLoad load Exception",e.getMessage());
        }
        // A failed open leaves is null, so callers get null rather than an empty array.
        if(is == null){
            return null;
        }

        byte[] bytes = readbytes(is);

        return bytes;
    }


}
