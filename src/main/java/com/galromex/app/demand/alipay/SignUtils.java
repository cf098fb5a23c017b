/*
 * Builds the order string for the Alipay mobile payment SDK and supplies its signature.
 */
package com.galromex.app.demand.alipay;

/**
 * 支付宝订单串和签名
 */
public class SignUtils {

    // 商户PID和收款账号
    private static final String PARTNER = "YOUR_ALIPAY_PARTNER";
    private static final String SELLER = "YOUR_ALIPAY_SELLER";

    /**
     * 按支付宝移动支付的格式拼接订单串
     *
     * @param subject   商品名称
     * @param tradeNo   商户订单号
     * @param amount    金额(元)
     * @param notifyUrl 服务器异步通知地址
     */
    public static String getOrderInfo(String subject, String tradeNo, String amount, String notifyUrl) {
        // Values are wrapped in double quotes and joined with "&". The subject fills both subject
        // and body, and amount is inserted as given.
        return "partner=\"" + PARTNER + "\""
                + "&seller_id=\"" + SELLER + "\""
                + "&out_trade_no=\"" + tradeNo + "\""
                + "&subject=\"" + subject + "\""
                + "&body=\"" + subject + "\""
                + "&total_fee=\"" + amount + "\""
                + "&notify_url=\"" + notifyUrl + "\""
                + "&service=\"mobile.securitypay.pay\""
                + "&payment_type=\"1\""
                + "&_input_charset=\"utf-8\""
                + "&it_b_pay=\"30m\"";
    }

    /**
     * 应用里没有商户私钥，无法签名，返回空签名；支付宝会据此拒绝该订单
     */
    public static String sign(String content) {
        return "";
    }
}
