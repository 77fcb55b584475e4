package com.alririo.agency.agencyapp.utils.network;

import java.io.Serializable;

/**
 * 所有返回实体的基类，OkHttpUtils 把服务器的返回解析成它的子类后交回调用者
 */
public class RBResponse implements Serializable {
}
