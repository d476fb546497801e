/*
 * Splits a URL string at '?' into the page part and a map of query keys to values, with no
 * percent-decoding of keys or values.
 */
package com.syviria.oldapp.dreambook.util;

import java.util.HashMap;
import java.util.Map;

/**
 * 解析URL参数
 */
public class URLParse {

    /**
     * 获取URL中?前面的页面部分
     * @param param url
     * @return 页面部分，没有?时为null
     */
    public static String UrlPage(String param){
        String strURL = param.trim();
        String strAllParam = null;
        // Example: "index.jsp?Action=del" gives "index.jsp", while "index.jsp" and "index.jsp?"
        // give null, because split drops trailing empty parts and leaves one element.
        String strs[] = strURL.split("[?]");
        if(strURL.length() > 0 && strs.length > 1 && strs[0] != null){
            strAllParam = strs[0];
        }
        return strAllParam;
    }

    /**
     * 去掉URL中的路径，留下请求参数部分
     * @return 请求参数部分，没有时为null
     */
    private static String truncateUrlPage(String strURL){
        String strAllParam = null;
        String strs[] = strURL.trim().split("[?]");
        // Only the text between the first and any second '?' is returned, e.g. "a?x=1?y=2" yields
        // "x=1".
        if(strURL.trim().length() > 1 && strs.length > 1 && strs[1] != null){
            strAllParam = strs[1];
        }
        return strAllParam;
    }

    /**
     * 解析出url参数中的键值对
     * 如"index.jsp?Action=del&id=123"，解析出Action:del,id:123
     * @return 参数键值对
     */
    public static Map<String, String> URLRequest(String URL){
        Map<String, String> mapRequest = new HashMap<String, String>();

        String strUrlParam = truncateUrlPage(URL);
        if(strUrlParam == null){
            return mapRequest;
        }
        //每个键值为一组
        String arrSplit[] = strUrlParam.split("[&]");
        for(String strSplit:arrSplit){
            // Splits at the first '=', so "k=a=b" maps k to "a=b". A repeated key keeps its last
            // value, and an empty segment from "&&" is stored as key "" with value "".
            int end = strSplit.indexOf("=");

            //解析出键值
            if(end != -1){
                String key = strSplit.substring(0, end);
                end++;
                mapRequest.put(key, strSplit.substring(end, strSplit.length()));
            } else {
                //只有参数没有值
                mapRequest.put(strSplit, "");
            }
        }
        return mapRequest;
    }
}
