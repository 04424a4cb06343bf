/*
 * Jackson data object for a content page read from JSON, with unknown keys ignored and snake_case
 * keys mapped onto camel-case fields. Every value except version can only be read from Java, and
 * children nest PageChildren to any depth. toString lists each declared field by reflection.
 */
package com.renbevia.sportsbookModule.entities;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonProperty;

import java.lang.reflect.Field;
import java.util.List;

@JsonIgnoreProperties(ignoreUnknown = true)
public class Page {
    private String id;
    private String slug;
    private String parent;
    private String content;
    private String title;
    @JsonProperty("title_plain")
    private String titlePlain;
    /**
     * Dates stay as the raw strings from the feed and are not parsed.
     */
    private String date;
    private String modified;
    private String type;
    private String status;
    private List<String> categories;
    private String url;
    private List<PageChildren> children;
    @JsonProperty("start_date")
    private String startDate;
    @JsonProperty("end_date")
    private String endDate;

    @JsonProperty("version")
    private Float version;
    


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

    public String getTitlePlain() {
        return titlePlain;
    }

    public String getDate() {
        return date;
    }

    public String getModified() {
        return modified;
    }

    public String getType() {
        return type;
    }

    public String getStatus() {
        return status;
    }

    public List<String> getCategories() {
        return categories;
    }

    public String getUrl() {
        return url;
    }
    
    public String getStartDate() {
		return startDate;
	}

	public String getEndDate() {
		return endDate;
	}

	public List<PageChildren> getChildren() {
        return children;
    }

    @Override
    public String toString() {
        // Reads every field declared by the runtime class, private ones included after
        // setAccessible, and joins them as space-led name:value pairs, for example " id:5
        // slug:about". Null values print as null, and children print through
        // PageChildren.toString. A field that fails to read is logged and skipped.
        String str = "";
        Class<?> clazz = getClass();
        Field[] fields = clazz.getDeclaredFields();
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

	public Float getVersion() {
		return version;
	}

	public void setVersion(Float version) {
		this.version = version;
	}
}
