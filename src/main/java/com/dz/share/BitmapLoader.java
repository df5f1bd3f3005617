/*
 * Downloads an image with HttpURLConnection, decodes it with BitmapFactory and reports the result
 * through LoadCallback. download first percent-encodes the file-name part of the URL. It then
 * reports a malformed URL, a non-200 response, an I/O error or undecodable data through onFailure,
 * and a decoded bitmap through onSuccess.
 */
package com.dz.share;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.util.Log;

import java.io.IOException;
import java.io.InputStream;
import java.io.UnsupportedEncodingException;
import java.net.HttpURLConnection;
import java.net.MalformedURLException;
import java.net.URL;
import java.net.URLEncoder;

public class BitmapLoader {
  public interface LoadCallback {
    void onSuccess(String url, Bitmap bitmap);

    void onFailure(String message, Throwable e);
  }

  // Encodes only the file name part between the last '/' and the last '.'
  private static String encodeUrl(String urlStr) {
    // Example: "img/my pic.png" gives "my pic", URLEncoder makes "my+pic" and the replace makes
    // "my%20pic", so the result is "img/my%20pic.png". With no '.' after the last '/', substring
    // throws and the input comes back unchanged.
    String newUrl = urlStr;
    try {
      int fileNameStart = urlStr.lastIndexOf('/');
      int extensionStart = urlStr.lastIndexOf('.');
      String fileName = urlStr.substring(fileNameStart + 1, extensionStart);
      fileName = URLEncoder.encode(fileName, "utf-8");
      fileName = fileName.replace("+","%20");
      newUrl = urlStr.substring(0, fileNameStart + 1) + fileName + urlStr.substring(extensionStart);
    }catch (UnsupportedEncodingException e) {
      Log.e("BitmapLoader", "编码url，不支持的编码方式：" + e.toString());
    }
    catch (Exception e) {
      Log.e("BitmapLoader", "编码url，其他异常   ：" + e.toString());
    }
    return newUrl;
  }

  /**
   * Null-safe; a failed close is only printed, never rethrown.
   */
  public static void closeStream(InputStream inputStream) {
    if (inputStream != null) {
      try {
        inputStream.close();
      } catch (IOException e) {
        e.printStackTrace();
      }
    }
  }

  /**
   * Returns at once; the callback runs on the new thread, so callers must switch threads
   * themselves before touching views.
   */
  public static void downloadAsync(final String url, final LoadCallback callback) {
    new Thread() {
      @Override
      public void run() {
        download(url, callback);
      }
    }.start();
  }

  private static void download(String urlStr, LoadCallback callback) {
    URL imageUrl;
    HttpURLConnection conn = null;
    InputStream inputStream = null;
    String url = encodeUrl(urlStr);

    Log.e("BitmapLoader", "下载图片地址：" + url);

    try {
      imageUrl = new URL(url);
    } catch (MalformedURLException e) {
      if (callback != null) {
        callback.onFailure("This url could not be parsed as a URL.", e);
      }
      return;
    }
    try {
      conn = (HttpURLConnection) imageUrl.openConnection();
      conn.setDoInput(true);
      conn.setDefaultUseCaches(false);
      conn.setUseCaches(false);
      conn.connect();

      // Any status other than 200 becomes an IOException, so it reaches onFailure through the same
      // catch as network errors.
      if (conn.getResponseCode() != HttpURLConnection.HTTP_OK) {
        throw new IOException("error[" + conn.getResponseCode() + "], message=" + conn.getResponseMessage());
      }

      inputStream = conn.getInputStream();
      Bitmap bitmap = BitmapFactory.decodeStream(inputStream);

      if (callback != null)
        if (bitmap != null) {
          // Receives urlStr as passed in, not the encoded form, so it matches what the caller
          // supplied.
          callback.onSuccess(urlStr, bitmap);
        } else {
          callback.onFailure("The image data could not be decoded. The bitmap is null."
              , new IllegalArgumentException("This url cannot be decoded. url[" + urlStr + "]"));
        }
      closeStream(inputStream);
    } catch (IOException e) {
      if (callback != null) {
        callback.onFailure("An error occurs while downloading image", e);
      }
    } finally {
      closeStream(inputStream);
    }
  }
}
