/*
 * Shows a share dialog and sends a title, text, link and image to QQ, Weibo or WeChat.
 * showShareDialog adds one icon item per enabled target and keeps a parallel list of target keys;
 * a click looks up the key by index and passes it to the listener. shareWithTarget supplies a
 * listener that routes "qq" and "weibo" to their helpers and every other key to the WeChat path,
 * where "wechat" and "timeline" pick the scene. The QQ and Weibo helpers cast the context to
 * Activity.
 */
package com.dz.share;

import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Matrix;
import android.os.Bundle;
import android.text.TextUtils;
import android.widget.Toast;

import com.bz.jgl.R;
import com.dz.widget.IconListDialog;
import com.sina.weibo.sdk.WbSdk;
import com.sina.weibo.sdk.api.ImageObject;
import com.sina.weibo.sdk.api.TextObject;
import com.sina.weibo.sdk.api.WeiboMultiMessage;
import com.sina.weibo.sdk.auth.AuthInfo;
import com.sina.weibo.sdk.share.WbShareHandler;
import com.tencent.mm.opensdk.modelmsg.SendMessageToWX;
import com.tencent.mm.opensdk.modelmsg.WXMediaMessage;
import com.tencent.mm.opensdk.modelmsg.WXWebpageObject;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;
import com.tencent.tauth.IUiListener;
import com.tencent.tauth.Tencent;
import com.tencent.tauth.UiError;

import java.io.ByteArrayOutputStream;
import java.util.ArrayList;
import java.util.List;

public class ShareUtils {
  public interface ShareTargetListener {
    boolean onTargetSelected(DialogInterface dialog, String target);
  }

  /**
   * Used as the WeChat thumbnail when the caller gives no icon.
   */
  public static Bitmap getDefaultIcon(Context context) {
    return BitmapFactory.decodeResource(context.getResources(), R.drawable.push);
  }

  /**
   * Stretches to the exact size without keeping the aspect ratio: a 200x50 bitmap scaled to
   * 100x100 gets factors 0.5 and 2.0.
   */
  public static Bitmap scaleBitmap(Bitmap bm, double newWidth, double newHeight) {
    float width = bm.getWidth();
    float height = bm.getHeight();

    Matrix matrix = new Matrix();
    float scaleWidth = ((float) newWidth) / width;
    float scaleHeight = ((float) newHeight) / height;
    matrix.postScale(scaleWidth, scaleHeight);//长和宽放大缩小的比例

    return Bitmap.createBitmap(bm, 0, 0, (int) width, (int) height, matrix, true);
  }

  /**
   * The QQ entry appears only when R.string.qq_app_id is non-empty.
   */
  public static void showShareDialog(final Context context, final ShareTargetListener listener) {
    boolean shareQQ = true;
    boolean shareWeibo = true;

    CharSequence appId = context.getString(R.string.qq_app_id);
    if (TextUtils.isEmpty(appId)) {//未设置QQ应用id
      shareQQ = false;
    }

    String weiboKey = "";
    if (TextUtils.isEmpty(weiboKey)) {//未设置微博key
      shareWeibo = false;
    }

    IconListDialog dialog = new IconListDialog(context);

    if (shareQQ) {
      dialog.addItem(R.mipmap.qq_icon, context.getString(R.string.share_to_QQ));
    }

    if (shareWeibo) {
      dialog.addItem(R.mipmap.weibo_icon, context.getString(R.string.share_to_weibo));
    }

    dialog.addItem(R.mipmap.mm_icon, context.getString(R.string.share_to_wxfriends));
    dialog.addItem(R.mipmap.friendcricle_icon, context.getString(R.string.share_to_wxcircle));

    // Must mirror the addItem calls above in order and conditions, because onClick maps the item
    // index straight to targets.get(which); an item without its key here would shift every later
    // target.
    final List<String> targets = new ArrayList<>();
    if (shareQQ) {
      targets.add("qq");
    }
    if (shareWeibo) {
      targets.add("weibo");
    }
    targets.add("wechat");
    targets.add("timeline");

    dialog.setOnItemClickListener(new DialogInterface.OnClickListener() {
      @Override
      public void onClick(DialogInterface dialog, int which) {
        // The dialog closes before the listener runs, and the listener's boolean result is not
        // used.
        dialog.dismiss();
        if (listener != null && !TextUtils.isEmpty(targets.get(which))) {
          listener.onTargetSelected(dialog, targets.get(which));
        }
      }
    });
    dialog.show();
  }

  /**
   * context must be an Activity or the cast throws ClassCastException. The text is the content and
   * the link separated by a space, and an image is attached only when shareIcon is not null.
   */
  public static void shareToWeibo(Context context, String title, String content, String curShareUrl, Bitmap shareIcon) {
    WbSdk.install(context, new AuthInfo(context, "", "http://www.sina.com", "email,direct_messages_read,direct_messages_write,friendships_groups_read,friendships_groups_write,statuses_to_me_read,follow_app_official_microblog,invitation_write"));
    WbShareHandler weiboShareHandler = new WbShareHandler((Activity) context);
    weiboShareHandler.registerApp();

    TextObject textObject = new TextObject();
    textObject.text = content + " " + curShareUrl;
    textObject.title = title;
    textObject.actionUrl = curShareUrl;
    WeiboMultiMessage weiboMessage = new WeiboMultiMessage();
    weiboMessage.textObject = textObject;
    if (shareIcon != null) {
      ImageObject imageObject = new ImageObject();
      imageObject.setImageObject(shareIcon);
      weiboMessage.imageObject = imageObject;
    }
    weiboShareHandler.shareMessage(weiboMessage, false);
  }

  public static void shareWithTarget(final Context context, final String curShareUrl, final String title, final String content, final Bitmap shareIcon, final String shareIconUrl) {
    showShareDialog(context, new ShareTargetListener() {
      @Override
      public boolean onTargetSelected(DialogInterface dialog, String target) {
        if (target.equals("qq")) {
          shareToQQ(context, title, content, curShareUrl, shareIconUrl);
        } else if (target.equals("weibo")) {
          shareToWeibo(context, title, content, curShareUrl, shareIcon);
        } else {
          // WeChat always gets a thumbnail: the given icon or the default one, scaled to 100x100
          // for msg.thumbData.
          Bitmap icon = shareIcon;
          if (icon == null) {
            icon = getDefaultIcon(context);
          }
          icon = scaleBitmap(icon, 100, 100);
          if (icon == shareIcon) {//同尺寸时缩放交回原图，复制一份，免得回收调用者的图
            icon = icon.copy(icon.getConfig(), false);
          }
          final IWXAPI wechatApi = WXAPIFactory.createWXAPI(context, "YOUR_WECHAT_APP_ID", true);

          // If WeChat is missing, a toast is shown and nothing is sent; the app is registered only
          // after this check.
          if (!wechatApi.isWXAppInstalled()) {//未安装微信
            Toast.makeText(context, R.string.wx_not_installed_share_tips, Toast.LENGTH_SHORT).show();
            return false;
          } else {
            wechatApi.registerApp("YOUR_WECHAT_APP_ID");
          }

          WXWebpageObject webpage = new WXWebpageObject();
          webpage.webpageUrl = curShareUrl;
          WXMediaMessage msg = new WXMediaMessage(webpage);
          msg.title = title;
          msg.description = content;
          msg.thumbData = compressBitmap(icon);
          SendMessageToWX.Req req = new SendMessageToWX.Req();
          // Built from "webpage" and the current time, so it differs from one millisecond to the
          // next.
          req.transaction = "webpage" + System.currentTimeMillis();
          req.message = msg;

          // Only "wechat" and "timeline" set a scene; any other key leaves req.scene at its
          // default.
          if (target.equals("wechat")) {
            req.scene = SendMessageToWX.Req.WXSceneSession;
          } else if (target.equals("timeline")) {
            req.scene = SendMessageToWX.Req.WXSceneTimeline;
          }

          wechatApi.sendReq(req);
        }
        return true;
      }
    });
  }

  /**
   * context must be an Activity for the cast. The image is passed as the URL shareIconUrl, not as
   * a bitmap, and the listener is empty, so completion, cancel and errors go unreported.
   */
  public static void shareToQQ(Context context, String title, String content, String curShareUrl, String shareIconUrl) {
    Tencent tencent = Tencent.createInstance(context.getString(R.string.qq_app_id), context);
    final Bundle params = new Bundle();
    params.putInt("req_type", 1);
    params.putString("title", title);
    params.putString("summary", content);
    params.putString("targetUrl", curShareUrl);
    params.putString("imageUrl", shareIconUrl);
    params.putString("appName", context.getString(R.string.app_name));
    tencent.shareToQQ((Activity) context, params, new IUiListener() {
      @Override
      public void onCancel() {
      }

      @Override
      public void onComplete(Object o) {
      }

      @Override
      public void onError(UiError error) {
      }
    });
  }

  // Encodes the bitmap as PNG and recycles it
  private static byte[] compressBitmap(Bitmap bm) {
    byte[] bytes = null;
    try {
      ByteArrayOutputStream out = new ByteArrayOutputStream();
      // Quality 100 is ignored for lossless PNG. Recycling before toByteArray is fine because the
      // bytes are already in out. If compress throws, null is returned as the thumbnail data.
      bm.compress(Bitmap.CompressFormat.PNG, 100, out);
      bm.recycle();
      bytes = out.toByteArray();
      out.close();
    } catch (Exception e) {
      e.printStackTrace();
    }
    return bytes;
  }
}
