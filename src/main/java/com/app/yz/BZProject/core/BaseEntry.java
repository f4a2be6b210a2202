package com.app.yz.BZProject.core;

import java.io.Serializable;

/**
 * 接口返回数据的基类，子类由 Gson 按字段名解析(NetHelper.fromJson)
 */
public class BaseEntry implements Serializable {
}
