/*
 * Parses a server configuration XML file with a SAX parser and returns the ServerConfigRootHandler
 * that collected its values while parsing.
 */
package com.syviria.oldapp.dreambook.util;

import com.syviria.oldapp.dreambook.util.upload.ServerConfigRootHandler;

import java.io.File;

import javax.xml.parsers.SAXParserFactory;

/**
 * SAX 解析服务端配置文件
 */
public class SaxXmlUtil {

    /** 解析 path 处的 xml，失败返回 null */
    public ServerConfigRootHandler xml2Bean(String path) {
        try {
            ServerConfigRootHandler handler = new ServerConfigRootHandler();
            SAXParserFactory.newInstance().newSAXParser().parse(new File(path), handler);
            return handler;
        } catch (Exception e) {
            // Any failure yields null: a missing file, an I/O error, malformed XML or a parser
            // setup error. Callers must check for null.
            e.printStackTrace();
            return null;
        }
    }
}
