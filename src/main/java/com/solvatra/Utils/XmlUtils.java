/*
 * Turns an XML stream into a list of objects by reflection. Each rootTag start tag creates a new
 * clazz instance through its public no-arg constructor. Child tags listed in tags put their text
 * into the public field named at the same index in columns. For example, rootTag "item", tags
 * ["name"] and columns ["title"] turn <item><name>A</name></item> into one object whose title is
 * "A".
 */
package com.solvatra.Utils;

import android.util.Xml;

import org.xmlpull.v1.XmlPullParser;

import java.io.InputStream;
import java.util.ArrayList;
import java.util.List;

public class XmlUtils {
    /** 每个 rootTag 元素生成一个 clazz 对象：子元素 tags[i] 的文本写入公有字段 columns[i] */
    public static List<Object> parse(InputStream in, Class clazz, List<String> columns, List<String> tags, String rootTag)
            throws Exception {
        List<Object> list = new ArrayList<Object>();
        XmlPullParser parser = Xml.newPullParser();
        parser.setInput(in, "UTF-8");
        Object pojo = null;
        for (int type = parser.getEventType(); type != XmlPullParser.END_DOCUMENT; type = parser.next()) {
            if (type != XmlPullParser.START_TAG) {
                continue;
            }
            String name = parser.getName();
            // A nested rootTag starts a new object, and later children fill that new object, not
            // the outer one.
            if (name.equals(rootTag)) {
                pojo = clazz.newInstance();
                list.add(pojo);
            } else if (pojo != null && tags.contains(name)) {
                // Listed tags before the first rootTag are skipped because pojo is still null. A
                // repeated tag overwrites the earlier value, and a duplicate in tags maps to its
                // first index. nextText throws if the element has child elements, and getField
                // throws if the field is missing or not public; all of these propagate to the
                // caller.
                clazz.getField(columns.get(tags.indexOf(name))).set(pojo, parser.nextText());
            }
        }
        return list;
    }
}
