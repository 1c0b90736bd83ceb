/*
 * Gets bitmaps from a local path or an HTTP URL, and saves bitmaps as JPEG files on external
 * storage. downloadBitmap tries the string as a file first and only falls back to an Apache
 * HttpClient GET when no such file exists. saveBitmap checks that the bitmap is non-null, that
 * storage is mounted and that free space is at least FREE_SD_SPACE_NEEDED_TO_CACHE MB. It then
 * names the file through convertUrlToFileName.
 */
package com.welraria.util;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.os.Environment;
import android.os.StatFs;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.FilterInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

import org.apache.http.HttpEntity;
import org.apache.http.HttpResponse;
import org.apache.http.HttpStatus;
import org.apache.http.client.methods.HttpGet;
import org.apache.http.impl.client.DefaultHttpClient;

/**
 * Description:http get a picture and do something
 */
public class ImageGetFromHttp {


    /**
     * down Bitmap
     */
    public static Bitmap downloadBitmap(String url) {
        // The client is built before the file check. The outer finally shuts its connection
        // manager down on every path, including the early return of a locally decoded file.
        final DefaultHttpClient client = new DefaultHttpClient();
        final HttpGet getRequest = new HttpGet(url);

        try {
            // A string that names an existing file is decoded from disk, and no request is made.
            File fileEx = new File(url);
            if (fileEx.exists()) {
                FileInputStream fileIn = new FileInputStream(fileEx);
                try {
                    Bitmap bm = BitmapFactory.decodeStream(fileIn);
                    return bm;
                } finally {
                    fileIn.close();
                }
            }
            HttpResponse response = client.execute(getRequest);
            final int statusCode = response.getStatusLine().getStatusCode();
            // Any status other than 200 is logged and yields null. The body is not read.
            if (statusCode != HttpStatus.SC_OK) {
                MyLog.e("H", "downloadBitmap err=" + statusCode + " url=" + url);
                return null;
            }

            final HttpEntity entity = response.getEntity();
            if (entity != null) {
                InputStream inputStream = null;
                try {
                    inputStream = entity.getContent();

                    final BitmapFactory.Options options = new BitmapFactory.Options();
                    options.inPreferredConfig = Bitmap.Config.ARGB_8888;
                    options.inSampleSize = 1;
                    options.inPurgeable = true;
                    options.inInputShareable = true;
                    // ARGB_8888 with sample size 1 decodes at full resolution and 4 bytes per
                    // pixel. A 1000×1000 image needs about 4 MB.
                    return BitmapFactory.decodeStream(inputStream, null,
                            options);
                } finally {
                    if (inputStream != null) {
                        inputStream.close();
                    }
                    // Closing the stream and consuming the entity run even when decoding throws,
                    // so the connection is released before the manager shuts down.
                    entity.consumeContent();
                }
            }
        } catch (IOException e) {
            e.printStackTrace();
            getRequest.abort();
        } catch (IllegalStateException e) {
            e.printStackTrace();
            getRequest.abort();
        } catch (Exception e) {
            e.printStackTrace();
            getRequest.abort();
        } finally {
            if (client != null) {
                client.getConnectionManager().shutdown();
            }
        }
        // Reached when the response has no entity or when an exception was caught and the request
        // aborted.
        MyLog.e("H", "downloadBitmap return null");
        return null;
    }

    /**
     * flushedInputStream
     */
    static class FlushedInputStream extends FilterInputStream {

        /**
         * Wraps a stream so that skip keeps going until the requested count is reached or the
         * stream ends.
         */
        public FlushedInputStream(InputStream inputStream) {
            super(inputStream);
        }

        @Override
        public long skip(long n) throws IOException {
            long totalBytesSkipped = 0L;
            while (totalBytesSkipped < n) {
                long bytesSkipped = in.skip(n - totalBytesSkipped);
                if (bytesSkipped == 0L) {
                    int by = read();
                    if (by < 0) {
                        break;  // we reached EOF
                    } else {
                        bytesSkipped = 1; // we read one byte
                    }
                }
                totalBytesSkipped += bytesSkipped;
            }
            return totalBytesSkipped;
        }
    }

    /**
     * Minimum free space (MB) needed on the SD card for saving.
     */
    private static final int FREE_SD_SPACE_NEEDED_TO_CACHE = 10;

    private static final int MB = 1024 * 1024;

    /**
     * Free space on external storage in whole MB. The product is taken in double so that large
     * block counts do not overflow int. For example, 262144 blocks × 4096 bytes / 1048576 = 1024.
     */
    private static int freeSpaceOnSd() {
        StatFs stat = new StatFs(Environment.getExternalStorageDirectory().getPath());
        double sdFreeMB = ((double) stat.getAvailableBlocks() * (double) stat.getBlockSize()) / MB;

        return (int) sdFreeMB;
    }


    public static Drawable useTheImage(String url) {
        // Returns null for a path with no file, and for a file that does not decode to a bitmap.
        File file = new File(url);
        if (!file.exists())//如果文件不存在
            return null;
        Bitmap bitmap = null;
        BitmapFactory.Options opts = new BitmapFactory.Options();
        opts.inSampleSize = 1;
        bitmap = BitmapFactory.decodeFile(url, opts);
        if (bitmap == null || bitmap.toString().length() <= 3) {
            return null;
        }
        return new BitmapDrawable(bitmap);
    }

    /**
     * @returns whether the bitmap was saved to file
     */
    public static boolean saveBitmap(Bitmap bit, String filename, final int quality, final String path) {

        if (bit == null) {
            return false;
        }
        if (!Environment.getExternalStorageState().equals(
                Environment.MEDIA_MOUNTED)) {
            return false;
        }

        if (FREE_SD_SPACE_NEEDED_TO_CACHE > ImageGetFromHttp.freeSpaceOnSd()) {
            return false;
        }

        // Only the last "/" segment of filename is used, and it is appended to path with no
        // separator added. path must therefore end with "/": "img/a/b.jpg" with "/cache/" gives
        // "/cache/b.jpg".
        String fileName = ImageGetFromHttp.convertUrlToFileName(filename);
        File dirFile = new File(path);
        if (!dirFile.exists()) {
            dirFile.mkdirs();
        }
        File file = new File(path + fileName);
        try {
            file.createNewFile();
            OutputStream outStream = new FileOutputStream(file);
            // quality goes straight to Bitmap.compress, which expects 0–100. An IOException from
            // creating or writing the file returns false.
            bit.compress(Bitmap.CompressFormat.JPEG, quality, outStream);
            outStream.flush();
            outStream.close();
            return true;
        } catch (IOException e) {
            return false;
        }
    }


    /**
     * Returns the text after the last "/". String.split drops trailing empty strings, so "a/b/"
     * gives "b". A string made only of slashes splits into no parts, and the index −1 then throws.
     */
    public static String convertUrlToFileName(String url) {

        String[] strs = url.split("/");

        return strs[strs.length - 1];
    }


}
