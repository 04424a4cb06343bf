/*
 * String constants shared by the promotions code: two slugs, a category count and a set of field
 * names.
 */
package com.renbevia.sportsbookModule.promotions.util;

public class Constants {
    public static final String SLUG_PROMOTIONS = "promo";
    public static final String SLUG_CATEGORY_POSTS = "get_category_posts";
    public static final String CATEGORY_COUNT = "999";


    public static final String AUTHOR = "author";
    public static final String EXCERPT = "excerpt";
    public static final String COMMENTS = "comments";
    public static final String COMMENT_STATUS = "comment_status";
    public static final String TAGS = "tags";
    public static final String COMMENT_COUNT = "comment_status";
    public static final String ATTACHMENTS = "attachments";


}
