/*
 * Holds a static instance slot and a map from string keys to arbitrary values.
 */
package app.res.permission;

import java.util.HashMap;

/**
 * 参数存放容器
 */
public class ParamHolder {

    public static ParamHolder instance;


    public HashMap<String, Object> params = new HashMap<String, Object>();
}
