/*
 * Splits the raw Alipay pay result string into resultStatus, memo and result by scanning it with
 * the single ITEM pattern; the getters then return the pieces.
 */
package com.shop.seller.alipay;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * 支付宝支付结果：把 PayTask.pay 返回的 resultStatus={..};memo={..};result={..} 拆成三项。
 * resultStatus 9000 为支付成功，8000 为结果确认中，其他为失败，原因在 memo。
 */
public class PayResult {

    /** key={value}，value 到下一个 ;key={ 或串尾为止，所以 result 里的 JSON 花括号不会截断它 */
    private static final Pattern ITEM = Pattern.compile("(\\w+)=\\{(.*?)\\}(?=;\\w+=\\{|$)", Pattern.DOTALL);

    private String resultStatus;
    private String result;
    private String memo;

    /**
     * rawResult must not be null. Unknown keys are skipped and missing keys leave their field
     * null. Example: resultStatus={9000};memo={};result={{"a":1}} gives status "9000", memo "" and
     * result {"a":1}.
     */
    public PayResult(String rawResult) {
        Matcher matcher = ITEM.matcher(rawResult);
        // Each find() picks up the next key={value} pair. A later pair with the same key
        // overwrites an earlier one.
        while (matcher.find()) {
            String key = matcher.group(1);
            if ("resultStatus".equals(key)) {
                resultStatus = matcher.group(2);
            } else if ("result".equals(key)) {
                result = matcher.group(2);
            } else if ("memo".equals(key)) {
                memo = matcher.group(2);
            }
        }
    }

    public String getResultStatus() {
        return resultStatus;
    }

    public String getResult() {
        return result;
    }

    public String getMemo() {
        return memo;
    }
}
