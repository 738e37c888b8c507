/*
 * Feeds raw XML replies to GetPrepayIdResult.parseFrom and checks the fields it fills. The local
 * result code must become ERR_OK only when the reply parses, and must stay ERR_OTHER when the XML
 * is cut short.
 */
package com.solvatra.http.bean;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.io.ByteArrayInputStream;

import static org.junit.Assert.assertEquals;

@RunWith(RobolectricTestRunner.class)
public class GetPrepayIdResultTest {
    private GetPrepayIdResult parse(String xml) {
        GetPrepayIdResult result = new GetPrepayIdResult();
        // getBytes uses the default charset, which is harmless here because the test XML is plain
        // ASCII.
        result.parseFrom(new ByteArrayInputStream(xml.getBytes()));
        return result;
    }

    @Test
    public void readsReplyFields() {
        // CDATA sections must come back as their bare text. return_code maps to retCode,
        // return_msg to retMsg, sign to tenpaySign and prepay_id to tradeToken.
        GetPrepayIdResult result = parse("<xml><return_code><![CDATA[SUCCESS]]></return_code><return_msg><![CDATA[OK]]></return_msg>"
                + "<sign>S1</sign><prepay_id>wx201</prepay_id></xml>");
        assertEquals(GetPrepayIdResult.LocalRetCode.ERR_OK, result.localRetCode);
        assertEquals("SUCCESS", result.retCode);
        assertEquals("OK", result.retMsg);
        assertEquals("S1", result.tenpaySign);
        assertEquals("wx201", result.tradeToken);
    }

    @Test
    public void brokenReplyKeepsErrOther() {
        // Truncated XML must not make parseFrom throw; the test declares no exception, and the
        // code stays ERR_OTHER.
        assertEquals(GetPrepayIdResult.LocalRetCode.ERR_OTHER, parse("<xml><return_code>SUCC").localRetCode);
    }
}
