/*
 * Static navigation helpers that check connectivity first and then open a screen, passing its data
 * as Intent extras. Methods given only an id first fetch the full record through RestAPI on an io
 * thread, then call on the main thread the overload that builds the Intent. That way a fetched
 * route and a direct route end in the same place. Server-relative picture, page and share paths
 * are joined to a fixed site prefix, and string flags equal to "1" become booleans. Some targets
 * need a login and show the login screen instead, and recommendation links are parsed by
 * toRecommendDetail into one of these routes.
 */
package com.galromex.app.demand;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.support.v4.app.Fragment;
import android.text.TextUtils;

import com.galromex.app.core.utils.CommonUtils;
import com.galromex.app.core.utils.NetUtils;
import com.galromex.app.demand.model.ActivityModel;
import com.galromex.app.demand.model.CardModel;
import com.galromex.app.demand.model.DemandModel;
import com.galromex.app.demand.model.RecommendModel;
import com.galromex.app.demand.model.ResData;
import com.galromex.app.demand.network.ActivityService;
import com.galromex.app.demand.network.AppSubscriber;
import com.galromex.app.demand.network.DemandService;
import com.galromex.app.demand.network.HomeService;
import com.galromex.app.demand.network.RestAPI;
import com.galromex.app.demand.presentation.AlbumActivity;
import com.galromex.app.demand.presentation.authentication.EditPasswordActivity;
import com.galromex.app.demand.presentation.authentication.ForgetPasswordActivity;
import com.galromex.app.demand.presentation.authentication.LoginActivity;
import com.galromex.app.demand.presentation.authentication.RegisterActivity;
import com.galromex.app.demand.presentation.chat.ChatActivity;
import com.galromex.app.demand.presentation.demand.DemandListActivity;
import com.galromex.app.demand.presentation.home.MyCardActivity;
import com.galromex.app.demand.presentation.myself.AboutActivity;
import com.galromex.app.demand.presentation.myself.BespeakActivity;
import com.galromex.app.demand.presentation.myself.FeedbackActivity;
import com.galromex.app.demand.presentation.myself.SellerCommentActivity;
import com.galromex.app.demand.presentation.release.DecorateActivity;
import com.galromex.app.demand.presentation.release.EquallyActivity;
import com.galromex.app.demand.presentation.release.FabuActivity;
import com.galromex.app.demand.presentation.release.ProductActivity;
import com.galromex.app.demand.presentation.search.SearchActivity;
import com.galromex.app.demand.presentation.web.ActivityDetailActivity;
import com.galromex.app.demand.presentation.web.CardActivity;
import com.galromex.app.demand.presentation.web.DemandDetailActivity;
import com.galromex.app.demand.presentation.web.MatchActivity;
import com.galromex.app.demand.presentation.web.PayActivity;
import com.galromex.app.demand.presentation.web.SellerActivity;
import com.galromex.app.demand.presentation.web.WebActivity;
import com.galromex.app.demand.service.UpdateService;
import com.google.zxing.client.android.CaptureActivity;

import java.util.List;

import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public class AppUI {

    /**
     * Returns NetUtils' result unchanged and shows a toast only when offline. Callers can then
     * just skip their navigation on false, and the user still sees why nothing opened.
     */
    public static boolean isNetwork(Context context) {
        boolean network = NetUtils.isNetworkAvailable(context);
        if (!network) {
            CommonUtils.showToast(context, "请检查网络配置");
        }
        return network;
    }

    /**
     * 跳转到登录界面
     *
     * @param context
     */
    public static void toLoginActivity(Context context) {
        if (isNetwork(context)) {
            CommonUtils.startActivity(context, LoginActivity.class);
        }
    }

    /**
     * 跳转到登录界面
     */
    public static void toLoginActivityResult(Fragment context) {
        // Started from the fragment rather than its activity, so the result with request code 110
        // comes back to this fragment's onActivityResult, which must check for that code.
        if (isNetwork(context.getContext())) {
            Intent intent = new Intent(context.getContext(), LoginActivity.class);
            context.startActivityForResult(intent, 110);
        }
    }

    /**
     * 跳转到登录界面
     */
    public static void toLoginActivityResult(Activity context) {
        // Same request code 110 as the fragment overload, so one onActivityResult check fits both.
        if (isNetwork(context)) {
            Intent intent = new Intent(context, LoginActivity.class);
            context.startActivityForResult(intent, 110);
        }
    }

    /**
     * 跳转到注册界面
     *
     * @param context
     */
    public static void toRegisterActivity(Context context) {
        if (isNetwork(context)) {
            CommonUtils.startActivity(context, RegisterActivity.class);
        }
    }

    /**
     * 跳转到忘记密码界面
     *
     * @param context
     */
    public static void toForgetPasswordActivity(Context context) {
        if (isNetwork(context)) {
            CommonUtils.startActivity(context, ForgetPasswordActivity.class);
        }
    }

    /**
     * 跳转到修改密码界面
     *
     * @param context
     */
    public static void toEditPasswordActivity(Context context) {
        if (isNetwork(context)) {
            CommonUtils.startActivity(context, EditPasswordActivity.class);
        }
    }

    /**
     * 跳转到反馈意见界面
     *
     * @param context
     */
    public static void toFeedbackActivity(Context context) {
        if (isNetwork(context)) {
            CommonUtils.startActivity(context, FeedbackActivity.class);
        }
    }

    /**
     * 跳转到关于界面
     *
     * @param context
     */
    public static void toAboutActivity(Context context) {
        // Unlike the other plain screens, there is no connectivity check here, so this screen
        // opens even when offline.
        CommonUtils.startActivity(context, AboutActivity.class);
    }

    /**
     * 跳转到搜索界面
     *
     * @param context
     */
    public static void toSearchActivity(Context context, boolean isFirstHome) {
        if (isNetwork(context)) {
            Intent intent = new Intent(context, SearchActivity.class);
            // The receiving screen must read this flag under the key "isHome", not the parameter
            // name.
            intent.putExtra("isHome", isFirstHome);
            CommonUtils.startActivity(context, intent);
        }
    }

    /**
     * 跳转到发布界面
     *
     * @param context
     */
    public static void toFabu(Context context) {
        if (isNetwork(context)) {
            CommonUtils.startActivity(context, FabuActivity.class);
        }
    }

    /**
     * 跳转到预约界面
     *
     * @param context
     */
    public static void toBespeak(Context context) {
        if (isNetwork(context)) {
            CommonUtils.startActivity(context, BespeakActivity.class);
        }
    }

    /**
     * 跳转抽奖界面
     *
     * @param context
     */
    public static void toLotteryActivity(Context context) {
        if (isNetwork(context)) {
            // Example: logged in with token abc gives the suffix ?token=abc, while logged out
            // gives an empty suffix. The stored token is ignored whenever isLogin is false.
            String token = AppContext.getInstance().getToken();
            if (!AppContext.getInstance().isLogin()) {
                token = "";
            } else {
                token = "?token=" + token;
            }
            toWebActivity(context, "评价抽奖", "http://admin.demo.example/phone/lottery.php" + token);
        }

    }

    /**
     * 跳转到网页地址
     *
     * @param context
     */
    public static void toWebActivity(Context context, String title, String url) {
        if (isNetwork(context)) {
            Intent intent = new Intent(context, WebActivity.class);
            intent.putExtra("title", title);
            intent.putExtra("url", url);
            CommonUtils.startActivity(context, intent);
        }
    }

    /**
     * 跳转到卡卷详情
     *
     * @param context
     */
    public static void toCardActivity(final Context context, String id) {
        // Fetches the card by id with the current token, then hands off to the full overload. Only
        // onSuccess is overridden here, so failure handling is left to AppSubscriber.
        if (isNetwork(context)) {
            RestAPI.getInstance()
                    .getService(HomeService.class)
                    .getCardByID(AppContext.getInstance().getToken(), id)
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(new AppSubscriber<CardModel>() {
                        @Override
                        public void onSuccess(CardModel cardModel) {
                            // pay_status is passed as "0", so on this path the paid extra is
                            // always false.
                            toCardActivity(context, cardModel.getId(), cardModel.getTitle(), cardModel.getPic(), "0",
                                    cardModel.getChecktimeout(), cardModel.getPrice());
                        }
                    });
        }
    }

    /**
     * 跳转到卡卷详情
     *
     * @param context
     */
    public static void toCardActivity(Context context, String id, String title, String pic, String pay_status, String checktimeout, String price) {
        if (isNetwork(context)) {
            Intent intent = new Intent(context, CardActivity.class);
            intent.putExtra("id", id);
            intent.putExtra("title", title);
            // pic is expected to be a server-relative path that continues right after the prefix.
            intent.putExtra("pic", "http://admin.demo.example" + pic);
            // The share link is built from the id alone, not taken from the server record.
            intent.putExtra("shareurl", "http://admin.demo.example/phone/cardshare.php?id=" + id);
            // Only the exact string "1" becomes true, and "0", null or any other text gives false.
            // Calling equals on the literal keeps a null argument from throwing.
            intent.putExtra("pay_status", "1".equals(pay_status));
            intent.putExtra("checktimeout", "1".equals(checktimeout));
            intent.putExtra("price", price);
            CommonUtils.startActivity(context, intent);
        }

    }

    /**
     * 跳转到支付界面
     *
     * @param context
     */
    public static void toPayActivity(Context context, String id) {
        if (isNetwork(context)) {
            // A logged-out user gets a toast and the login screen instead of the target. No
            // destination is passed to login, so the user must navigate again afterwards.
            if (!AppContext.getInstance().isLogin()) {
                CommonUtils.showToast(context, "请先登录");
                toLoginActivity(context);
            } else {
                Intent intent = new Intent(context, PayActivity.class);
                intent.putExtra("id", id);
                CommonUtils.startActivity(context, intent);
            }
        }
    }

    /**
     * 跳转到卡券列表
     */
    public static void toYZQ(Context context) {
        if (isNetwork(context)) {
            if (!AppContext.getInstance().isLogin()) {
                CommonUtils.showToast(context, "请先登录");
                toLoginActivity(context);
            } else {
                // The token goes into the query string of the web page, so this page needs an
                // active login.
                toWebActivity(context, "我的悦宅券", "http://admin.demo.example/phone/cardlist.php?token=" + AppContext.getInstance().getToken());
            }
        }
    }

    /**
     * 跳转到我的卡卷
     *
     * @param context
     */
    public static void toMyCard(Context context, String sale_id) {
        if (isNetwork(context)) {
            if (!AppContext.getInstance().isLogin()) {
                CommonUtils.showToast(context, "请先登录");
                toLoginActivity(context);
            } else {
                Intent intent = new Intent(context, MyCardActivity.class);
                // sale_id is forwarded unchanged; only a login is checked before opening.
                intent.putExtra("sale_id", sale_id);
                CommonUtils.startActivity(context, intent);
            }
        }
    }

    /**
     * 仅检查网络状态，不跳转
     *
     * @param context
     */
    public static void toPhotoActivity(Context context, String url) {
        if (isNetwork(context)) {
        }

    }

    /**
     * 跳转到保洁服务
     */
    public static void toKHBJActivity(Context context, String storeuuid) {
        // Reuses the seller screen but also passes a fixed page url and title. toSellerActivity
        // passes only storeuuid.
        if (isNetwork(context)) {
            Intent intent = new Intent(context, SellerActivity.class);
            intent.putExtra("storeuuid", storeuuid);
            intent.putExtra("url", "http://www.demo.example/hh/ayibang/ayibang/index.html");
            intent.putExtra("title", "保洁服务");
            CommonUtils.startActivity(context, intent);
        }
    }

    /**
     * 跳转到商家信息
     *
     * @param context
     */
    public static void toSellerActivity(Context context, String storeuuid) {
        if (isNetwork(context)) {
            Intent intent = new Intent(context, SellerActivity.class);
            intent.putExtra("storeuuid", storeuuid);
            CommonUtils.startActivity(context, intent);
        }
    }

    /**
     * 跳转到商家对接
     *
     * @param context
     */
    public static void toMatchActivity(final Context context, String offeruuid) {
        if (isNetwork(context)) {
            // Fetches the offer list by uuid and routes with its first entry only.
            RestAPI.getInstance()
                    .getService(DemandService.class)
                    .getOfferByUuid(offeruuid)
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(new AppSubscriber<List<ResData>>() {
                        @Override
                        public void onSuccess(List<ResData> list) {
                            // get(0) needs a non-empty list; any further entries are ignored.
                            ResData resData = list.get(0);
                            toMatchActivity(context,
                                    resData.getUuid(),
                                    resData.getTitle(),
                                    resData.getPic(),
                                    resData.getOfferurl(),
                                    resData.getShareofferurl(),
                                    resData.getIssc());
                        }
                    });
        }
    }

    /**
     * 跳转需求对接
     *
     * @param context
     * @param uuid
     * @param title
     * @param pic
     * @param url
     * @param shareurl
     * @param issc
     */
    public static void toMatchActivity(Context context, String uuid, String title, String pic, String url, String shareurl, String issc) {
        if (isNetwork(context)) {
            Intent intent = new Intent(context, MatchActivity.class);
            intent.putExtra("uuid", uuid);
            intent.putExtra("title", title);
            // pic, url and shareurl are all treated as server-relative and get the same prefix.
            intent.putExtra("pic", "http://admin.demo.example" + pic);
            intent.putExtra("url", "http://admin.demo.example" + url);
            intent.putExtra("shareurl", "http://admin.demo.example" + shareurl);
            // Same "1"-only rule as the other flags; issc arrives from the server as a string.
            intent.putExtra("issc", "1".equals(issc));
            CommonUtils.startActivity(context, intent);
        }
    }

    /**
     * 跳转到需求详情界面
     *
     * @param context
     * @param uuid
     */
    public static void toDemandActivity(final Context context, String uuid) {
        if (isNetwork(context)) {
            // Fetches the demand record, then passes its demandinfo in place of a title to the
            // full overload.
            RestAPI.getInstance()
                    .getService(DemandService.class)
                    .getDemandInfo(uuid)
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(new AppSubscriber<ResData>() {
                        @Override
                        public void onSuccess(ResData resData) {
                            toDemandActivity(context,
                                    resData.getUuid(),
                                    resData.getDemandinfo(),
                                    resData.getPic(),
                                    resData.getUrl(),
                                    resData.getShareurl(),
                                    resData.getIssc());
                        }
                    });
        }
    }

    /**
     * 跳转的需求详情界面
     *
     * @param context
     * @param uuid
     * @param demandinfo
     * @param pic
     * @param url
     * @param shareurl
     * @param issc
     */
    public static void toDemandActivity(Context context, String uuid, String demandinfo, String pic, String url, String shareurl, String issc) {
        if (isNetwork(context)) {
            Intent intent = new Intent(context, DemandDetailActivity.class);
            intent.putExtra("uuid", uuid);
            intent.putExtra("demandinfo", demandinfo);
            // All three paths get the site prefix, so the server must return relative paths here.
            intent.putExtra("pic", "http://admin.demo.example" + pic);
            intent.putExtra("url", "http://admin.demo.example" + url);
            intent.putExtra("shareurl", "http://admin.demo.example" + shareurl);
            intent.putExtra("issc", "1".equals(issc));
            CommonUtils.startActivity(context, intent);
        }
    }

    /**
     * 跳转的需求详情界面
     *
     * @param context
     * @param demandModel
     */
    public static void toDemandActivity(Context context, DemandModel demandModel) {
        // Used when the model is already at hand, so nothing is fetched. issc is fixed at "0", so
        // on this path the issc extra is always false. The network is checked again inside the
        // overload.
        if (isNetwork(context)) {
            toDemandActivity(context,
                    demandModel.getUuid(),
                    demandModel.getDemandinfo(),
                    demandModel.getPic(),
                    demandModel.getUrl(),
                    demandModel.getShareurl(),
                    "0");
        }
    }

    /**
     * 跳转需求列表
     *
     * @param context
     * @param title
     * @param ssdl
     * @param ssxl
     */
    public static void toDemandListActivity(Context context, String title, String ssdl, String ssxl) {
        if (isNetwork(context)) {
            Intent intent = new Intent(context, DemandListActivity.class);
            // ssdl and ssxl are passed as given. toRecommendDetail fills them from the two halves
            // of a "want.type" link.
            intent.putExtra("ssdl", ssdl);
            intent.putExtra("ssxl", ssxl);
            intent.putExtra("title", title);
            CommonUtils.startActivity(context, intent);
        }
    }

    /**
     * 跳转到活动详情界面
     *
     * @param uuid
     */
    public static void toActActivity(final Context context, String uuid) {
        // Passes a null recommendModel, so the detail screen gets no recommend extras on this
        // path.
        toActActivity(context, uuid, null);
    }

    public static void toActActivity(Context context, ActivityModel activityModel) {
        // The model is already loaded, so this skips the fetch and goes straight to the Intent
        // builder without recommend extras.
        toActActivity(context, activityModel, null);
    }

    /**
     * recommendModel is final so the callback can carry it through to the builder after the fetch
     * completes.
     */
    public static void toActActivity(final Context context, String uuid, final RecommendModel recommendModel) {
        if (isNetwork(context)) {
            RestAPI.getInstance()
                    .getService(ActivityService.class)
                    .getActivityInfo(uuid)
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(new AppSubscriber<ActivityModel>() {
                        @Override
                        public void onSuccess(ActivityModel activityModel) {
                            toActActivity(context, activityModel, recommendModel);
                        }
                    });
        }
    }

    /**
     * 跳转到活动详情界面
     *
     * @param activityModel
     */
    public static void toActActivity(Context context, ActivityModel activityModel, RecommendModel recommendModel) {
        if (isNetwork(context)) {
            // When isurl is "1" the model's url and shareurl are used as they are. Any other value
            // treats them as server-relative paths that need the prefix.
            boolean isurl = "1".equals(activityModel.getIsurl());
            String url = activityModel.getUrl(), shareurl = activityModel.getShareurl();
            Intent intent = new Intent(context, ActivityDetailActivity.class);
            intent.putExtra("uuid", activityModel.getUuid());
            intent.putExtra("title", activityModel.getTitle());
            intent.putExtra("pic", "http://admin.demo.example" + activityModel.getPic());
            // recommendUuid is added only when is_show_djs is "1", but latitude and longitude are
            // added whenever a recommend model is present. The longitude key is spelled
            // "lontitude" and the receiver must use that exact key.
            if (recommendModel != null) {
                if ("1".equals(recommendModel.getIs_show_djs())) {
                    intent.putExtra("recommendUuid", recommendModel.getUuid());
                }
                intent.putExtra("latitude", recommendModel.getLat());
                intent.putExtra("lontitude", recommendModel.getLng());
            }
            // Example: isurl "0", url "/a.php?id=5", logged in with token t gives the prefix plus
            // "/a.php?id=5&token=t". The token is joined with "&", which fits only when url
            // already carries a query string.
            if (!isurl) {
                url = "http://admin.demo.example" + url;
                shareurl = "http://admin.demo.example" + shareurl;
                if (AppContext.getInstance().isLogin()) {
                    url += "&token=" + AppContext.getInstance().getToken();
                }
            }
            intent.putExtra("url", url);
            intent.putExtra("shareurl", shareurl);
            intent.putExtra("issc", "1".equals(activityModel.getIssc()));
            intent.putExtra("isend", "1".equals(activityModel.getIsend()));
            // Appending "" turns interact_type into a String whatever its type. A null reference
            // would become the text "null".
            intent.putExtra("interact_type", activityModel.getInteract_type() + "");
            intent.putExtra("interact_store_uuid", activityModel.getInteract_store_uuid());
            intent.putExtra("interact_card_id", activityModel.getInteract_card_id());
            CommonUtils.startActivity(context, intent);
        }
    }

    /**
     * 跳转到商家点评
     *
     * @param context
     * @param storeuuid
     */
    public static void toSellerCommentActivity(Context context, String storeuuid) {
        if (isNetwork(context)) {
            Intent intent = new Intent(context, SellerCommentActivity.class);
            intent.putExtra("storeuuid", storeuuid);
            CommonUtils.startActivity(context, intent);
        }
    }

    /**
     * 跳转到相册
     *
     * @param context
     * @param storeuuid
     */
    public static void toAlbumActivity(Context context, String storeuuid) {
        if (isNetwork(context)) {
            Intent intent = new Intent(context, AlbumActivity.class);
            intent.putExtra("storeuuid", storeuuid);
            CommonUtils.startActivity(context, intent);
        }
    }

    /**
     * 跳转到扫描界面
     *
     * @param context
     */
    public static void toScanningActivity(Activity context) {
        if (isNetwork(context)) {
            // With camera permission granted, the scanner starts with request code 111. Otherwise
            // the permission is requested with code 112, and nothing here resumes the scan once
            // that result arrives.
            if (CommonUtils.hasPermission(context, "android.permission.CAMERA")) {
                Intent intent = new Intent(context, CaptureActivity.class);
                context.startActivityForResult(intent, 111);
            } else {
                CommonUtils.requestPermissions(context, "android.permission.CAMERA", 112);
            }
        }
    }

    /**
     * 跳转到装修设计
     */
    public static void toDecorateActivity(Context context) {
        if (isNetwork(context)) {
            CommonUtils.startActivity(context, DecorateActivity.class);
        }
    }

    /**
     * 跳转到产品界面
     */
    public static void toProductActivity(Context context) {
        if (isNetwork(context)) {
            // Same as the other plain screens, except it builds the Intent itself instead of
            // passing the class.
            CommonUtils.startActivity(context, new Intent(context, ProductActivity.class));
        }
    }

    /**
     * 跳转到EquallyActivity
     */
    public static void toEquallyActivity(Context context) {
        if (isNetwork(context)) {
            CommonUtils.startActivity(context, EquallyActivity.class);
        }
    }

    /**
     * 跳转到聊天界面
     */
    public static void toChatActivity(Context context, String sendID, String nick, boolean isGroup) {
        if (isNetwork(context)) {
            // The login check comes before the sendID check, so a logged-out user is sent to log
            // in even when sendID is empty.
            if (!AppContext.getInstance().isLogin()) {
                CommonUtils.showToast(context, "请先登录");
                toLoginActivity(context);
            } else if (TextUtils.isEmpty(sendID)) {
                CommonUtils.showToast(context, "请重新进入");
            } else {
                Intent intent = new Intent(context, ChatActivity.class);
                intent.putExtra("userId", sendID);
                intent.putExtra("name_nick", nick);
                // chatType 2 is set only for groups. For one-to-one chats the key is absent, and
                // the chat screen's own default applies.
                if (isGroup) {
                    intent.putExtra("chatType", 2);
                }
                CommonUtils.startActivity(context, intent);
            }
        }
    }

    /**
     * 跳转到推荐
     *
     * @param context
     * @param uuid
     */
    public static void toRecommend(final Context context, final String uuid) {
        if (isNetwork(context)) {
            // Fetches the recommendation by uuid, then routes it through toRecommendDetail on the
            // main thread.
            RestAPI.getInstance()
                    .getService(HomeService.class)
                    .getRecommendByID(uuid)
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(new AppSubscriber<RecommendModel>() {
                        @Override
                        public void onSuccess(RecommendModel recommendModel) {
                            // The fetched model gets the requested uuid written into it before
                            // routing. An activity link then passes this uuid on as recommendUuid.
                            recommendModel.setUuid(uuid);
                            toRecommendDetail(context, recommendModel);
                        }
                    });
        }
    }

    /**
     * 推荐详情
     */
    public static void toRecommendDetail(Context context, RecommendModel recommendModel) {
        // Called with a model already in hand, with no network check of its own; each route checks
        // connectivity itself.
        String module = recommendModel.getModule();
        String title = recommendModel.getTitle();
        String type = module.substring(0, module.indexOf("://"));
        String uuid = module.substring(module.indexOf("://") + 3, module.length());
        // Type names match exactly, and an unknown type matches no case, so nothing happens.
        switch (type) {
            case "want":
                toDemandActivity(context, uuid);
                break;
            case "activity":
                toActActivity(context, uuid, recommendModel);
                break;
            case "league":
                // League pages are plain web pages built from the id, titled with the
                // recommendation's title.
                String url = "http://admin.demo.example/phone/leagues.php?id=" + uuid;
                toWebActivity(context, title, url);
                break;
            case "seller":
                toSellerActivity(context, uuid);
                break;
            case "card":
                toCardActivity(context, uuid);
                break;
            case "want.type":
                String[] sslx = uuid.split("/");
                toDemandListActivity(context, title, sslx[0], sslx[1]);
                break;
            case "lottery":
                //抽奖
                toLotteryActivity(context);
                break;

        }
    }

    /**
     * Starts the update service directly, with no connectivity or login check. The service reads
     * the info and url extras.
     */
    public static void startUpdateService(Context context, String info, String url) {
        Intent it = new Intent(context, UpdateService.class);
        it.putExtra("info", info);
        it.putExtra("url", url);
        context.startService(it);
    }
}
