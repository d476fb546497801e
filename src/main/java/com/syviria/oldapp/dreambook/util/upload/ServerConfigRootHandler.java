/*
 * SAX handler that keeps the trimmed text of an element named base64Binary, which can be read
 * through getBase64Binary after parsing. When several such elements occur, the last one wins.
 */
package com.syviria.oldapp.dreambook.util.upload;

import org.xml.sax.Attributes;
import org.xml.sax.SAXException;
import org.xml.sax.helpers.DefaultHandler;

public class ServerConfigRootHandler extends DefaultHandler {



    private String base64Binary;

    public String getBase64Binary() {
        return this.base64Binary;
    }

    public void setBase64Binary(String base64Binary) {
        this.base64Binary = base64Binary;
    }

    private  StringBuilder  stringBuilder = new StringBuilder();
    private String contents = null;

    private String elementName = null;

    /**
     * 解析启动元素
     */
    @Override
    public void startElement(String uri, String localName, String name,
                             Attributes attributes) throws SAXException {
        if (name != null) {
            elementName = name;
        }
        // Clearing at each start drops a parent's text that comes before a child element, and
        // endElement clears the name, so a parent's end tag never matches.
        stringBuilder.setLength(0);
    }

    /**
     * 解析元素中的字符串
     */
    @Override
    public void characters(char[] ch, int start, int length)
            throws SAXException {
        stringBuilder.append(ch, start, length);
    }

    /**
     * 结束元素的解析
     */
    @Override
    public void endElement(String uri, String localName, String name)
            throws SAXException {

        contents = stringBuilder.toString().trim();
        // Matches the qualified name, so a prefixed tag such as x:base64Binary is not captured.
        if ("base64Binary".equals(elementName)) {
            setBase64Binary(contents);
        }
        stringBuilder.setLength(0);
        elementName = null;
    }
}
