// Stands in for Umeng push's message entity (com.umeng.message.entity.UMessage): the custom text and
// the key/value extras of a push.
package com.umeng.message.entity;

import java.util.Map;

public class UMessage {
    public String custom;
    public Map<String, String> extra;
}
