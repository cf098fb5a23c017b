/*
 * Builds a WeChat web page message with title, description and an optional thumbnail and sends it
 * either to the timeline or to a chat.
 */
package com.galromex.app.demand.utils;

import android.content.Context;
import android.graphics.Bitmap;

import com.squareup.picasso.Picasso;
import com.tencent.mm.sdk.modelmsg.SendMessageToWX;
import com.tencent.mm.sdk.modelmsg.WXMediaMessage;
import com.tencent.mm.sdk.modelmsg.WXWebpageObject;
import com.tencent.mm.sdk.openapi.IWXAPI;

import java.io.ByteArrayOutputStream;

/**
 * 微信分享
 */
public class WeiXinUtil {

    /**
     * 缩略图边长(px)，微信要求缩略图小于32K
     */
    private static final int THUMB_SIZE = 100;

    /**
     * 分享网页到微信。会同步下载缩略图，必须在子线程调用；缩略图取不到时不带缩略图分享。
     *
     * @param isTimeline true分享到朋友圈，false分享给好友
     */
    public static void shareWebPage(Context context, IWXAPI api, String title, String desc,
                                    String picUrl, String url, boolean isTimeline) {
        WXWebpageObject webpage = new WXWebpageObject();
        webpage.webpageUrl = url;

        WXMediaMessage msg = new WXMediaMessage(webpage);
        msg.title = title;
        msg.description = desc;
        try {
            // Scaled and cropped to 100x100, then stored as JPEG at quality 85; any failure, or a
            // null bitmap, leaves the message without a thumbnail.
            Bitmap thumb = Picasso.with(context).load(picUrl).resize(THUMB_SIZE, THUMB_SIZE).centerCrop().get();
            if (thumb != null) {
                ByteArrayOutputStream out = new ByteArrayOutputStream();
                thumb.compress(Bitmap.CompressFormat.JPEG, 85, out);
                msg.thumbData = out.toByteArray();
            }
        } catch (Exception e) {
            msg.thumbData = null;
        }

        SendMessageToWX.Req req = new SendMessageToWX.Req();
        // The transaction tag is the type name plus the current time in milliseconds, so two
        // shares in the same millisecond get the same tag.
        req.transaction = "webpage" + System.currentTimeMillis();
        req.message = msg;
        req.scene = isTimeline ? SendMessageToWX.Req.WXSceneTimeline : SendMessageToWX.Req.WXSceneSession;
        api.sendReq(req);
    }
}
