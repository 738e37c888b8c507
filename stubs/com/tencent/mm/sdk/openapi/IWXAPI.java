/* Stand-in for WeChat's SDK (com.tencent.mm.sdk.openapi, a sign-in and pay service): the calls the project makes. */
package com.tencent.mm.sdk.openapi;

/**
 * Declares only registerApp, while WeChat's IWXAPI has many more calls, such as sendReq.
 */
public interface IWXAPI {
    boolean registerApp(String appId);
}
