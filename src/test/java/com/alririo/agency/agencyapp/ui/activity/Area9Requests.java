package com.alririo.agency.agencyapp.ui.activity;

import com.alririo.agency.agencyapp.StubServerRule;
import com.alririo.agency.agencyapp.utils.ZipUtils;

import java.nio.charset.StandardCharsets;

import okhttp3.mockwebserver.RecordedRequest;

/**
 * 提现、收益、银行卡、代理页面测试用：同时发出的请求到达顺序不定，按路径取；压缩的请求体解开成文字
 */
public class Area9Requests {
    /** 取下一个路径为 path（不含查询参数，如 "/agent/checks"）的请求，跳过别的 */
    public static RecordedRequest take(StubServerRule stub, String path) throws InterruptedException {
        while (true) {
            RecordedRequest request = stub.take();
            if (request.getPath().split("\\?")[0].equals(path)) {
                return request;
            }
        }
    }

    /** RequestUtile 的请求信封经 ZipUtils 压缩后发出，这里解开 */
    public static String unzip(RecordedRequest request) throws Exception {
        return new String(ZipUtils.uncompress(request.getBody().readByteArray()), StandardCharsets.UTF_8);
    }
}
