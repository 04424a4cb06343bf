/*
 * Jackson data object for a nested child page, with unknown JSON keys ignored. Its own children
 * list makes the tree recursive, and toString uses the same reflective name:value listing as Page.
 */
package com.renbevia.sportsbookModule.entities;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;

import java.lang.reflect.Field;
import java.util.List;

@JsonIgnoreProperties(ignoreUnknown = true)
public class PageChildren {
    private String id;
    private String slug;
    private String parent;
    private String content;
    private String title;
    private List<PageChildren> children;

    public String getId() {
        return id;
    }

    public String getSlug() {
        return slug;
    }

    public String getParent() {
        return parent;
    }

    public String getContent() {
        return content;
    }

    public String getTitle() {
        return title;
    }

    public List<PageChildren> getChildren() {
        return children;
    }

    @Override
    public String toString() {
        String str = "";
        Class<?> clazz = getClass();
        Field[] fields = clazz.getDeclaredFields();
        // getDeclaredFields covers only this class's own fields, not inherited ones; each prints
        // as " name:value", and a failing read is logged and skipped.
        for (Field field : fields) {
            field.setAccessible(true);
            String name = field.getName();
            try {
                Object value = field.get(this);
                str = str + " " + name + ":" + (value != null ? value.toString() : "null");
            } catch (IllegalArgumentException e) {
                e.printStackTrace();
            } catch (IllegalAccessException e) {
                e.printStackTrace();
            }
        }
        return str;
    }
}
