/*
 * Checks that GetTokenMessage.getTokenMesage reads an Agentbean from the middle segment of a
 * dot-separated token, and gives null when that segment has no agent object or is not JSON.
 */
package com.alririo.agency.agencyapp.utils;

import com.alririo.agency.agencyapp.bean.returnbeans.Agentbean;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.nio.charset.StandardCharsets;
import java.util.Base64;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

/**
 * 从 token 中间一段读出代理信息
 */
@RunWith(RobolectricTestRunner.class)
public class GetTokenMessageTest {

    /** 中间一段按 token 的做法用 URL 安全的 base64 编码、不补 = */
    private static String token(String payload) {
        // The first and last segments are the same fixed text for every test token, so only the
        // encoded payload differs between cases.
        return "eyJhbGciOiJIUzI1NiJ9." + Base64.getUrlEncoder().withoutPadding()
                .encodeToString(payload.getBytes(StandardCharsets.UTF_8)) + ".c2lnbg";
    }

    @Test
    public void readsTheAgentOrNothing() {
        //“代理小王”编码后带有 _
        Agentbean agent = GetTokenMessage.getTokenMesage(token("{\"agent\":{\"agentid\":11,\"nickname\":\"代理小王\"}}"));
        assertEquals(11, agent.getAgentid());
        assertEquals("代理小王", agent.getNickname());
        //没有 agent 字段、或者不是 JSON：读不出代理信息
        assertNull(GetTokenMessage.getTokenMesage(token("{\"exp\":1}")));
        assertNull(GetTokenMessage.getTokenMesage(token("not json")));
    }
}
