/*
 * Stand-in for the WeChat SDK (com.tencent.mm.sdk), a sign-in, share and pay service that is not
 * rebuilt: WeChat is "not installed" here, so requests are refused and no answer comes back.
 */
package com.tencent.mm.sdk.modelpay;

import com.tencent.mm.sdk.modelbase.BaseReq;

public class PayReq extends BaseReq {
    public String appId;
    public String partnerId;
    public String prepayId;
    public String nonceStr;
    public String timeStamp;
    public String packageValue;
    public String sign;
}
