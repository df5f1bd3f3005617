/*
 * Lets a page's file input pick a file through the system chooser. onShowFileChooser keeps the
 * page's callback and starts a chooser for any openable content. The hosting activity must forward
 * its onActivityResult here, so that the single chosen Uri, or null on cancel, reaches the page.
 * The callback field is the only state the two calls share.
 */
package com.dz.app;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.webkit.ValueCallback;
import android.webkit.WebChromeClient;
import android.webkit.WebView;

/**
 * 页面选择文件：打开选择器，把选中的文件（取消时为空）交回页面
 */
public class FileChooserClient extends WebChromeClient {
    /**
     * Request code that onActivityResult matches; results for any other code are ignored.
     */
    public static final int REQUEST_FILE_CHOOSER = 1001;

    private final Activity activity;
    /**
     * Held from onShowFileChooser until a result arrives, then cleared so the page is answered at
     * most once.
     */
    private ValueCallback<Uri[]> filePathCallback;

    public FileChooserClient(Activity activity) {
        this.activity = activity;
    }

    @Override
    public boolean onShowFileChooser(WebView webView, ValueCallback<Uri[]> filePathCallback, FileChooserParams fileChooserParams) {
        this.filePathCallback = filePathCallback;
        Intent intent = new Intent(Intent.ACTION_GET_CONTENT);
        intent.addCategory(Intent.CATEGORY_OPENABLE);
        intent.setType("*/*");
        activity.startActivityForResult(Intent.createChooser(intent, null), REQUEST_FILE_CHOOSER);
        // Returning true tells the WebView that this client handles the chooser and will answer
        // the callback.
        return true;
    }

    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (requestCode != REQUEST_FILE_CHOOSER || filePathCallback == null) {
            return;
        }
        Uri[] result = null;
        // Only the single data Uri is read; a cancelled pick, a null Intent or a missing Uri all
        // give null.
        if (resultCode == Activity.RESULT_OK && data != null && data.getData() != null) {
            result = new Uri[]{data.getData()};
        }
        filePathCallback.onReceiveValue(result);
        filePathCallback = null;
    }
}
