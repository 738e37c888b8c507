/*
 * Parses an XML response from an input stream into four string fields by passing XmlUtils.parse
 * paired lists of member names and tag names under the root tag "xml". It then copies the first
 * parsed object's fields into this instance. localRetCode becomes ERR_OK only on that path and
 * otherwise stays ERR_OTHER.
 */
package com.solvatra.http.bean;

import com.solvatra.Utils.XmlUtils;

import java.io.InputStream;
import java.util.ArrayList;
import java.util.List;

public class GetPrepayIdResult {
    /** 返回状态码 */
    public enum LocalRetCode {
        ERR_OK, ERR_ARGU, ERR_HTTP, ERR_JSON, LocalRetCode, ERR_OTHER,
    }
    public LocalRetCode localRetCode = LocalRetCode.ERR_OTHER;

    public String retCode;
    public String retMsg;
    public String tenpaySign;
    public String tradeToken;

    public void parseFrom(InputStream inputStream) {
        List<String> columnVec = new ArrayList<String>();
        List<String> attrVec = new ArrayList<String>();
        // 成员变量
        columnVec.add("retCode");
        columnVec.add("retMsg");
        columnVec.add("tenpaySign");
        columnVec.add("tradeToken");
        // attr 标签
        attrVec.add("return_code");
        attrVec.add("return_msg");
        attrVec.add("sign");
        attrVec.add("prepay_id");
        try {
            List<Object> pojoList = XmlUtils.parse(inputStream, GetPrepayIdResult.class, columnVec, attrVec, "xml");
            if (pojoList != null) {
                // Only the first element is used; an empty list throws here, the catch swallows
                // it, and localRetCode stays ERR_OTHER.
                GetPrepayIdResult result = (GetPrepayIdResult) pojoList.get(0);
                retCode = result.retCode;
                retMsg = result.retMsg;
                tenpaySign = result.tenpaySign;
                tradeToken = result.tradeToken;
                localRetCode = LocalRetCode.ERR_OK;
            }
        } catch (Exception e1){

        }

    }

}
