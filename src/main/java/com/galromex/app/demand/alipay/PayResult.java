/*
 * Parses an Alipay result string into status, result and memo by scanning for key={value} items.
 * Keys may come in any order, keys that are absent stay null, and a repeated key keeps its last
 * value.
 */
package com.galromex.app.demand.alipay;

import android.text.TextUtils;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * 支付宝支付结果，原始串形如 resultStatus={9000};result={...};memo={...}
 */
public class PayResult {

    /**
     * The lazy group plus the lookahead end a value at the first "}" that is followed by ";" or
     * the end of the string. For example, result={a}b};memo={} gives result "a}b". resultStatus is
     * listed before result so the longer key matches first.
     */
    private static final Pattern ITEM = Pattern.compile("(resultStatus|result|memo)=\\{(.*?)\\}(?=;|$)");

    private String resultStatus;
    private String result;
    private String memo;

    public PayResult(String rawResult) {
        if (TextUtils.isEmpty(rawResult)) {
            // With empty input all three fields stay null, and toString prints them as "null".
            return;
        }
        Matcher matcher = ITEM.matcher(rawResult);
        while (matcher.find()) {
            String key = matcher.group(1);
            String value = matcher.group(2);
            if ("resultStatus".equals(key)) {
                resultStatus = value;
            } else if ("result".equals(key)) {
                result = value;
            } else {
                memo = value;
            }
        }
    }

    @Override
    public String toString() {
        // Not the parsed input: the order is fixed to status, memo, result, and only these three
        // fields appear.
        return "resultStatus={" + resultStatus + "};memo={" + memo + "};result={" + result + "}";
    }

    /**
     * 9000成功，8000处理中，其他为失败
     */
    public String getResultStatus() {
        return resultStatus;
    }

    public String getResult() {
        return result;
    }
}
